/*
 * Handles the Ok button of TextInputDialog: it stores the typed text on the platform, marks input
 * as received, then reports the text to GameApp.instance.onTextInput.
 */
package platform.android;

import android.content.DialogInterface;
import android.widget.EditText;

import game.level.GameApp;

public class InputDialogListener implements DialogInterface.OnClickListener
{
	
	public final EditText input;
	public final TextInputDialog owner;
	public InputDialogListener(TextInputDialog owner,EditText input){
		this.owner = owner;
		this.input = input;
	};
			
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		owner.platform.inputText = input.getText().toString();
		owner.platform.inputReceived = true;
		// Whitespace-only text such as "  " is passed to the game as null, while
		// platform.inputText keeps the raw text.
		if(owner.platform.inputText != null && owner.platform.inputText.trim().equals(""))
		{
			GameApp.instance.onTextInput(null);
			return;
		}
		GameApp.instance.onTextInput(owner.platform.inputText);
	};
};
