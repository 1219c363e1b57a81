package app.collision;

import com.badlogic.gdx.Gdx;

/** Changes the view on the render thread, then lets the next change start. */
public class ViewChangeTask implements Runnable {

    public final int viewId;

    public ViewChangeTask(int viewId) {
        this.viewId = viewId;
    }

    @Override
    public void run() {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                ViewSwitcher.changeView(viewId);
                ViewSwitcher.clearChange();
            }
        });
    }
}
