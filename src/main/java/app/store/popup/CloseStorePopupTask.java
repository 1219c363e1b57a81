/*
 * Switches the current scene to the shared pop-up scene when run.
 */
package app.store.popup;

import app.store.hat.Resources;

public final class CloseStorePopupTask implements Runnable{
  @Override
  public void run(){
   
    Resources.setScene(Resources.popUpScene);
    
  }
}
