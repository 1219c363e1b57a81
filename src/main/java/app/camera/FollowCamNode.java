/*
 * Camera node that keeps the view centred on the middle of its own rectangle and, when its
 * activation count is 0, sets the shared static blend to 1.0.
 */
package app.camera;

import app.collision.MathUtils;
import app.collision.Rect;
import app.collision.Vector2;
import game.graphics.StringMap;

public class FollowCamNode extends CameraNode{
    public FollowCamNode(String nodeName, Vector2 position, StringMap<String, String>  parentProperties, StringMap<String, String> attributes) {
        super(nodeName, position, parentProperties, attributes);
    }

    @Override
    public void setStartRect(Rect startingRect) {
        super.setStartRect(startingRect);
        if(activations == 0)
        {
            CameraNode.blend = 1.0f;
        }
    }

    @Override
    public void updateCamera() {

        // Midpoint of the node rect, so x running from 100 to 900 gives 500.
        cameraTarget.x = MathUtils.average(nodeRect.getMinX(), nodeRect.getMaxX());
        cameraTarget.y = MathUtils.average(nodeRect.getMinY(), nodeRect.getMaxY());
        centerOnTargetAlways();
    }

}
