/*
 * Builds and shows the modal text prompt for AndroidPlatform.showInputDialog, which runs it on the
 * activity's UI thread. The only way to close it is the Ok button, which InputDialogListener
 * handles.
 */
package platform.android;

import android.app.AlertDialog;
import android.text.InputFilter;
import android.widget.EditText;

public class TextInputDialog implements Runnable{
	
	public final String message;
	public final AndroidPlatform platform;
	public TextInputDialog(AndroidPlatform platform, String message){
		this.platform = platform;
		this.message = message;
	};
	
	@Override
	public void run()
	{
		AlertDialog.Builder alert = new AlertDialog.Builder(AndroidPlatform.appContext);

		alert.setTitle("");
		alert.setMessage(message);

		// Set an EditText view to get user input 
		final EditText input = new EditText(AndroidPlatform.appContext);
		//limit input to 15 characters
		InputFilter[] inpuntFilter = { new InputFilter.LengthFilter(15) };	  
		input.setFilters(inpuntFilter);
		
		alert.setView(input);
		// Not cancelable, so the back key or a touch outside cannot close it before a reply
		// reaches the game.
		alert.setCancelable(false);

		alert.setPositiveButton("Ok", new InputDialogListener(this,input));

		alert.show();
	};
};
