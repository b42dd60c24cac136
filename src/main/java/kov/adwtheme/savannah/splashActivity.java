/*
 * Shows a theme menu whose buttons open store pages, web pages, a wallpaper activity or a
 * launcher's theme-apply action, all routed through one onClick. On create it wires the six
 * buttons, then posts a load message to a handler. The handler checks whether either of two
 * launcher packages is installed and, if neither is, shows a dialog offering their store pages or
 * exit. The options menu either exits or opens a second dialog that disables this activity's
 * component to hide its icon. Both dialogs are built on first use by onCreateDialog from their
 * ids, and each button press discards its dialog with removeDialog.
 */
package kov.adwtheme.savannah;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

public class splashActivity extends Activity implements View.OnClickListener{

	// Log tag (for debugging purposes)
	private static final String TAG = "splashactivity - ";
	

	/**
	 * Dialog ids passed to showDialog and matched in onCreateDialog; the two values must differ so
	 * that each id builds its own dialog.
	 */
	private int GETADW = 0;
	private int REMOVE_ICON = 1;

    // Handler message indentifiers
    private static final int MSG_LOAD = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.theme_menu);
		
		// Buttons are wired first. The load message sent next makes the install check run later
		// from the main thread's message queue, after onCreate returns, rather than inline.
		setOnClickListeners();
		// Get handler and send load message
		handler.sendEmptyMessage(MSG_LOAD);        

	}
	
	/**
	 * Each of the six layout buttons reports to this activity's onClick, which tells them apart by
	 * view id. If the layout lacks one of these ids, findViewById returns null and the matching
	 * setOnClickListener call throws.
	 */
	public void setOnClickListeners(){

		Button get_pro = findViewById(R.id.get_pro);
		Button find_apps = findViewById(R.id.find_apps);
		Button twitter = findViewById(R.id.twitter);
		Button website = findViewById(R.id.website);
		Button wallpapers = findViewById(R.id.wallpapers);
		Button set_theme = findViewById(R.id.set_theme);


		get_pro.setOnClickListener(this);
		find_apps.setOnClickListener(this);
		twitter.setOnClickListener(this);
		website.setOnClickListener(this);
		wallpapers.setOnClickListener(this);
		set_theme.setOnClickListener(this);
		
	
		
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    // Item ids 0 and 1 set here are the cases matched in onOptionsItemSelected.
	    menu.add(Menu.NONE, 0, Menu.NONE, "Exit").setIcon(android.R.drawable.ic_menu_close_clear_cancel); 
	    menu.add(Menu.NONE, 1, Menu.NONE, "Hide Icon").setIcon(android.R.drawable.ic_menu_manage);
	    return true;
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
            // Items handled here return true, and any other id takes the superclass result.
            boolean result = true;
            switch (item.getItemId()) {
            case 0:
                    finish();
                    break;
            case 1:
            	// The first call builds the dialog through onCreateDialog; later calls reuse that
            	// instance until removeDialog discards it.
            	showDialog(REMOVE_ICON);
            	break;
            default:
                    result = super.onOptionsItemSelected(item);
                    break;
            }
            return result;
    }
	
	@Override
	protected Dialog onCreateDialog(int id) {
	        // An id matching neither dialog falls through to return null.
	        if (id==GETADW) {
	        return new AlertDialog.Builder(this)
	                .setCancelable(true)
	                .setIcon(android.R.drawable.ic_dialog_alert)
	                .setTitle("ADW LAUNCHER REQUIRED")
	                .setMessage("To use this theme, install the free or pro (EX) version of ADW by @launcherdev.")

	                 .setPositiveButton("ADW EX", new DialogInterface.OnClickListener() {
	                    public void onClick(DialogInterface dialog, int which) {
	                            // Removing the dialog before acting makes the next showDialog
	                            // build a fresh one instead of reusing the cached instance.
	                            removeDialog(GETADW);
	                            startActivity(new Intent(Intent.ACTION_VIEW, 
	                               Uri.parse("market://details?id=org.adwfreak.launcher")));
	                    }
	                })
	                .setNeutralButton("ADW", new DialogInterface.OnClickListener() {
	                    public void onClick(DialogInterface dialog, int which) {
	                            removeDialog(GETADW);
	                            startActivity(new Intent(Intent.ACTION_VIEW, 
	                               Uri.parse("market://details?id=org.adw.launcher")));
	                    }
	                })
	                .setNegativeButton("EXIT", new DialogInterface.OnClickListener() {
	                    public void onClick(DialogInterface dialog, int which) {
	                            removeDialog(GETADW);
	                            finish();
	                    }
	                })
	                .create();
	    } else if (id==REMOVE_ICON){
	    	return new AlertDialog.Builder(this)
            .setCancelable(true)
            .setIcon(android.R.drawable.ic_dialog_alert)
            .setTitle("HIDE APP ICON")
            .setMessage("This option will remove the icon from your app drawer. This is permanent until you update or re-install the theme.\n\nA restart may be required to take effect.")

            .setPositiveButton("Remove", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                        removeDialog(REMOVE_ICON);
                 
                		 // Disables this very activity by its fixed package and class name.
                		 // DONT_KILL_APP keeps the process alive, so the toast and finish below
                		 // still run.
                		 ComponentName componentToDisable = new ComponentName("kov.adwtheme.savannah", "kov.adwtheme.savannah.splashActivity");
                		getPackageManager().setComponentEnabledSetting(
                		    componentToDisable,
                		    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                		    PackageManager.DONT_KILL_APP);
                		 Toast.makeText(getApplicationContext(), 
                			      "Icon will be removed. Exiting app!", Toast.LENGTH_SHORT).show();
                			    finish();
                }
            })
            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                        // Cancel only discards the dialog, leaving the component enabled.
                        removeDialog(REMOVE_ICON);
                }
            })
            .create();
	    }
	    return null;

	}
	@Override
        protected void onDestroy() {
                super.onDestroy();
        }
	
	public void onClick(View v) {
	    // Dispatches by view id, and an id without a case does nothing.
	    switch (v.getId()) {
	    case R.id.get_pro:  
	
	            startActivity(new Intent(Intent.ACTION_VIEW,
	            		Uri.parse("market://details?id=kov.adwtheme.thasavannah")));
	            break;
	            
	    case R.id.set_theme:
	    	// Sends the launcher's set-theme action with this package name as the theme extra. The
	    	// chooser lets the user pick among the activities that handle it.
	    	Intent applyTheme = new Intent("org.adw.launcher.SET_THEME");
	    	applyTheme.putExtra("org.adw.launcher.theme.NAME", "kov.adwtheme.savannah");
	    	startActivity(Intent.createChooser(applyTheme, "activating theme..."));	  
	            break;    
	    
	    case R.id.wallpapers:  
	    	  // Starts another launcher-category activity in this package, named by an explicit
	    	  // component.
	    	  Intent i = new Intent(Intent.ACTION_MAIN);
    	      i.addCategory(Intent.CATEGORY_LAUNCHER);
    	      i.setComponent(new ComponentName("kov.adwtheme.savannah", "kov.adwtheme.savannah.wallpaper"));
    	      startActivity(i);
	            break;
	    case R.id.find_apps:
	    	
	    		startActivity(new Intent(Intent.ACTION_VIEW, 
	    		                Uri.parse("market://search?q=pub:themedev")));
	    
	            break;
	            
	    case R.id.twitter:
	        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://twitter.com/exampleuser")));
	            break;
	            
	    case R.id.website:
	        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.themedev.example/")));
	        break;
	    	}           

	}
	
	/**
	 * Returns true only when package info is found with a non-null version name; in that case the
	 * version is also logged. A missing package throws NameNotFoundException, which yields false.
	 * For example, if neither launcher package is present, both calls made from the handler return
	 * false.
	 */
	public boolean isPackageInstalled(String packagename) 
	{
	      String version = null;
	      boolean installed = true;

	      try {
	          version =  getPackageManager().getPackageInfo(packagename, 0).versionName;
	          if(version == null)
	              installed = false;
	          else
	          {
	              Log.d(TAG, packagename + " Installed: " + version);
	              installed = true;
	          }
	      }
	          catch(PackageManager.NameNotFoundException e) 
	      {
	          installed = false;
	      }
	      return installed;
	}

	//***********************************************************
		//    Handlers
		//***********************************************************

    	// Main handler
        private Handler handler = new Handler() {
            
                @Override
                public void handleMessage(Message msg) {
                        
                        // Only MSG_LOAD is handled, and any other message code is ignored.
                        switch (msg.what) {
                        case MSG_LOAD: 
	                        // The dialog appears only when both checks return false. If either
	                        // package is present, no dialog is shown.
	                        if(!(isPackageInstalled("org.adwfreak.launcher") ||isPackageInstalled("org.adw.launcher"))){
	                        	showDialog(GETADW);
	                        }
	            			break;
                        }
                }
        };
}
