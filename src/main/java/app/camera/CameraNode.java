/*
 * CameraNode is a camera zone read from level settings: the constructor turns its bounds and
 * activation setting into a rectangle and a mode, and isInside tests the camera view or the target
 * point against that rectangle. attachTo and activateFrom hand the node's CamConfig to
 * CameraController's shared static config and view rect, and the node then becomes the current
 * node. Each call to update reads CameraController's cameraConfig, viewRect, previousViewRect and
 * target. It centres a rect on the target, eases the zoom, then either blends, anchors or lerps,
 * and finally applies locks, edge anchoring and clamping before writing the result back into
 * previousViewRect. The static blend factor is shared by every node, and updateCamera and the
 * centring, offset, lock, blend and clamp helpers rely on fields that update assigns first.
 */
package app.camera;

import app.collision.GameManager;
import app.collision.MathUtils;
import app.collision.Rect;
import app.collision.Vector2;
import game.graphics.Bitmap2;
import game.graphics.StringMap;
import game.level.GameplayScreen;
import app.game.player.Player2;
import app.tools.ErrorHandler;
import app.tools.Log2;
import app.tools.Notifier;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;

public class CameraNode
{
    /**
     * The index of each name matches the scrollFunction value that updateCamera switches on, 0 and
     * 1.
     */
    public static final String[] scrollFunctionNames = new String[] { "scrollOnGround", "scrollAlways" };
    public Rect nodeRect;

    public Rect startRect;
    public Rect cameraRect;
    public Vector2 targetPos;
    public CamConfig activeSettings;
    public float anchorPos;
    public boolean blending;
    /**
     * Static, so every node shares one blend progress; startBlend and setStartRect reset it to 0
     * and applyBlend moves it toward 1.
     */
    public static float blend;
    /**
     * Width over height, computed once when the class loads; for example 800 by 480 gives about
     * 1.667.
     */
    public static final float screenRatio = (float) GameManager.screenWidth / (float) GameManager.screenHeight;
    public float lockOffsetX;
    public float lockOffsetY;
    public boolean needsRefresh;
    public Rect bounds;
    /**
     * 0 cameraCollision, 1 playerCollision (also the default), 2 left, 3 right, 4 top, 5 bottom;
     * only 0 changes the test in isInside.
     */
    public int activateMode;
    public Vector2 offset;
    public String nodeName;
    public int activations = 0;
    public boolean linked;
    /**
     * -1 means no anchor; 0 to 3 pin the top, right, bottom or left edge, as the switch in update
     * shows.
     */
    public int anchorSide = -1;
    public float lastScale;
    public Vector2 paintPos = new Vector2();
    public int delay = 500;
    public Vector2 cameraTarget;

    public CamConfig ownSettings;

    public CameraNode(String name, Vector2 offset_, StringMap<String, String> customSettings, StringMap<String, String> entitySettings)
    {
        // The bounds setting is read as four floats, x1, y1, x2, y2, in level space before the
        // offset is added.
        float[] fb = MathUtils.parseFloats(customSettings.get("bounds"));

        // Each edge is shifted by the offset and truncated to int before width and height are
        // taken as differences; for example x1 10.7 and x2 50.2 with offset 0 give left 10 and
        // width 40.
        bounds = new Rect(((int) (fb[0] + offset_.x)), ((int) (fb[1] + offset_.y)), ((int) (fb[2] + offset_.x)) - ((int) (fb[0] + offset_.x)), ((int) (fb[3] + offset_.y)) - ((int) (fb[1] + offset_.y)));
        ownSettings = new CamConfig(customSettings, entitySettings);
        // The node's own config starts with no position, so blending stays false on activation and
        // validateSettings reports the Cam Rect as missing unless position is set later.
        ownSettings.position = null;

        // A missing or unrecognised activateBy value falls through to mode 1, the same as
        // playerCollision.
        String callMode = entitySettings.get("activateBy", "");
        if (callMode.equals("cameraCollision"))
        {
            activateMode = 0;
        }
        else if (callMode.equals("playerCollision"))
        {
            activateMode = 1;
        }
        else if (callMode.equals("cameraTopCollision"))
        {
            activateMode = 4;
        }
        else if (callMode.equals("cameraRightCollision"))
        {
            activateMode = 3;
        }
        else if (callMode.equals("cameraBottomCollision"))
        {
            activateMode = 5;
        }
        else if (callMode.equals("cameraLeftCollision"))
        {
            activateMode = 2;
        }
        else
        {
            activateMode = 1;
        }

        offset = offset_;
        cameraTarget = new Vector2();
        nodeName = name;
    }

    /**
     * Marks this node as linked and activates it from the invoking node, unless the activation limit is reached.
     * 
     * @param invokingNode
     */

    public void attachTo(CameraNode invokingNode)
    {
        // The link flag is set before any check, so it stays set even when activation is skipped
        // below.
        linked = true;

        // A node never links to itself; canLink returns true here, so only the self check filters.
        if (!invokingNode.equals(this) && invokingNode.canLink())
        {
            // -999 means no limit; for example with maxActivation 2 and activations already 2, the
            // node is not activated again.
            if (ownSettings.maxActivation != -999 && activations >= ownSettings.maxActivation)
            {
                return;
            }

            // The invoking node is told first and may remove itself from the controller before
            // this node takes over.
            invokingNode.onActivated(this);
            activateFrom(invokingNode);
        }
    }

    public void activateFrom(CameraNode invokingNode)
    {
        // A null invoker marks the prime node, which builds the controller's config and view rect
        // from scratch.
        if (invokingNode == null) // Prime node activation
        {
            if (!validateSettings())
            {
                ErrorHandler.reportWarning(nodeName + " should be primeNode!!!");
            }

            CameraController.cameraConfig = new CamConfig(ownSettings);

            // The view starts at the config position and is sized to the screen divided by
            // camScale; for example 800 by 480 at scale 2 gives 400 by 240.
            CameraController.viewRect = new Rect(CameraController.cameraConfig.position.x, CameraController.cameraConfig.position.y, GameManager.screenWidth / CameraController.cameraConfig.camScale,
                    GameManager.screenHeight / CameraController.cameraConfig.camScale);

            blending = ownSettings.position != null;
        }
        else
        {
            // A linked node merges its settings into the existing shared config and inherits the
            // invoker's scale, previous rect and lock offsets, so the view continues from where it
            // was.
            CameraController.cameraConfig.applyConfig(ownSettings);
            lastScale = invokingNode.lastScale;

            CameraController.setCurrentNode(this);

            blending = ownSettings.position != null;

            cameraRect = invokingNode.cameraRect;
            lockOffsetX = invokingNode.lockOffsetX;
            lockOffsetY = invokingNode.lockOffsetY;
        }

        // setStartRect snapshots a clone of the current view and resets blend to 0, so the next
        // update blends from here.
        if (blending || needsRefresh)
        {
            setStartRect(CameraController.viewRect.clone());
        }

        // This count is what attachTo and onActivated compare against maxActivation.
        activations++;
    }

    /**
     * Removes this node once its activation limit is reached, unless it is kept alive.
     * 
     * @param invokingNode
     */

    public void onActivated(CameraNode invokingNode)
    {
        // The parameter is not read; the node removes itself from the controller only when it has
        // a limit, has reached it, and keepAlive is off.
        if (ownSettings.maxActivation != -999)
        {
            if (activations >= ownSettings.maxActivation)
            {
                if (!ownSettings.keepAlive)
                {
                    CameraController.removeNode(this);
                }
            }
        }
    }

    /**
     * Checks that every setting a prime node needs is present.
     * 
     * @return true if nothing is missing
     */

    public boolean validateSettings()
    {
        // The checks collect every missing setting into one message; -999 marks a missing number,
        // and the lock flags use 0 because 1 and -1 are their real values.
        String errors = "";
        if (ownSettings.position == null)
        {
            errors += "[*]Cam Rect is missing\n";
        }
        if (ownSettings.offsetX == -999)
        {
            errors += "[*]offsetX is missing\n";
        }
        if (ownSettings.offsetY == -999)
        {
            errors += "[*]offsetY is missing\n";
        }
        if (ownSettings.lockScrollX == 0)
        {
            errors += "[*]lockScrollX is missing\n";
        }
        if (ownSettings.lockScrollY == 0)
        {
            errors += "[*]lockScrollY is missing\n";
        }
        if (ownSettings.scrollFunction == -999)
        {
            errors += "[*]scrollFunction is missing\n";
        }
        if (ownSettings.lerp == -999)
        {
            errors += "[*]lerp is missing\n";
        }

        if (errors.equals(""))
        {
            return true;
        }

        Log2.log("CamNode " + nodeName + " is not primeNode for following reasons\n" + errors);
        return false;
    }

    public void onRelease()
    {

    }

    public void updateCamera()
    {
        // The target starts at the view centre; the scroll functions always replace x, but
        // scrollOnGround keeps this y while the player is airborne, so the view holds vertically.
        cameraTarget.x = MathUtils.average(nodeRect.getLeft(), nodeRect.getRight());
        cameraTarget.y = MathUtils.average(nodeRect.getTop(), nodeRect.getBottom());

        // A value other than 0 or 1 only logs, leaving nodeRect unmoved by this step.
        switch (activeSettings.scrollFunction)
        {
            case 0: // scrollOnGround

                centerOnTarget();
                break;

            case 1: // scrollAlways

                centerOnTargetAlways();
                break;

            default:

                Notifier.addDebugValue("CameraController", "Scroll function is absent for CamNode " + nodeName);
                Log2.log("Scroll function is absent for CamNode " + nodeName);
        }
    }

    public final void centerOnTarget()
    {
        computeHorizontalOffset();

        if (GameplayScreen.player.onGround)
        {
            computeVerticalOffset();
        }

        // The view keeps its size and is recentred on the target; for example a target at 500,300
        // with a 400 by 240 rect gives left 300 and top 180.
        nodeRect.setLeft(cameraTarget.x - (nodeRect.getWidth() / 2f));
        nodeRect.setTop(cameraTarget.y - (nodeRect.getHeight() / 2f));
    }

    public void centerOnTargetAlways()
    {
        computeHorizontalOffset();
        computeVerticalOffset();

        nodeRect.setLeft(cameraTarget.x - (nodeRect.getWidth() / 2f));
        nodeRect.setTop(cameraTarget.y - (nodeRect.getHeight() / 2f));
    }

    public final void computeHorizontalOffset()
    {
        // Look-ahead applies only for a controller target of type 100 while the player is not
        // charging or is hurt; otherwise the offset drops to 0 at once.
        if (CameraController.cameraTarget != null && CameraController.cameraTarget.type == 100 && (!GameplayScreen.player.isCharging() || GameplayScreen.player.isHurting()))
        {
            // offsetX is a fraction of the view width; for example width 400 and offsetX 0.3 give
            // 80, negated when createChingzillaRig is false.
            float targetOffset = nodeRect.getWidth() * (0.5f - activeSettings.offsetX);

            if (!Player2.createChingzillaRig)
            {
                targetOffset = -targetOffset;
            }

            // The offset eases toward its goal only while horizontal velocity is above 2;
            // otherwise the previous offset is kept.
            if (GameplayScreen.player.velocity.x > 2f)
            {
                lockOffsetX = MathUtils.interpolate(lockOffsetX, targetOffset, 0.02f);
            }
        }
        else
        {
            lockOffsetX = 0;
        }

        cameraTarget.x = targetPos.x + lockOffsetX;
    }

    public final void computeVerticalOffset()
    {
        // Always recomputed, but only added for a type 100 target; for example height 240 and
        // offsetY 0.25 give 60.
        lockOffsetY = nodeRect.getHeight() * (0.5f - activeSettings.offsetY);

        if (CameraController.cameraTarget.type == 100)
        {
            cameraTarget.y = targetPos.y + lockOffsetY;
        }
        else
        {
            cameraTarget.y = targetPos.y;
        }
    }

    /**
     * Same as setStartRect, but the starting rect is a clone of this node's current view rect.
     */
    public void startBlend()
    {
        blending = true;
        CameraNode.blend = 0;
        startRect = nodeRect.clone();
    }

    public final void tickLock()
    {
        // While lockDelay is above zero it counts down by one per call and no lock is applied;
        // clampToEdges also waits for it.
        if (activeSettings.lockDelay > 0)
        {
            activeSettings.lockDelay--;
            return;
        }

        if (activeSettings.lockScrollX == 1)
        {
            // cameraRect is the controller's previous view rect, so a locked axis stays where the
            // last frame left it.
            nodeRect.setLeft(cameraRect.getX());
        }

        if (activeSettings.lockScrollY == 1)
        {
            nodeRect.setTop(cameraRect.getY());
        }
    }

    public void setStartRect(Rect camRect)
    {
        blending = true;
        CameraNode.blend = 0;
        startRect = camRect;
    }

    public final void applyBlend()
    {
        // The height comes from the width and screenRatio rather than from screenHeight, keeping
        // the target rect at the screen's aspect.
        float targetWidth = GameManager.screenWidth / activeSettings.camScale;
        float targetHeight = targetWidth / screenRatio;
        Rect targetRect = new Rect(activeSettings.position.x, activeSettings.position.y, targetWidth, targetHeight);

        if (CameraController.centerTargetOnBlend)
        {
            // targetPos is the controller target's own position object, so this moves the target
            // to the centre of the blend destination.
            targetPos.x = targetRect.getCenterX();
            targetPos.y = targetRect.getCenterY();
        }
        else
        {
            // Unlocked axes keep the current view position
            if (activeSettings.lockScrollX != 1)
            {
                // Unlocked axes blend in size only, keeping the current view position.
                targetRect.setLeft(nodeRect.getX());
            }

            if (activeSettings.lockScrollY != 1)
            {
                targetRect.setTop(nodeRect.getY());
            }
        }

        // Blending ends once blend is within 0.02 of 1, but this frame's interpolation still runs
        // below.
        if (Math.abs(blend - 1f) < 0.02f)
        {
            blending = false;
        }

        nodeRect.setLeft(MathUtils.interpolate(startRect.getX(), targetRect.getX(), blend));
        nodeRect.setTop(MathUtils.interpolate(startRect.getY(), targetRect.getY(), blend));
        nodeRect.setWidth(MathUtils.interpolate(startRect.getWidth(), targetRect.getWidth(), blend));
        nodeRect.setHeight(MathUtils.interpolate(startRect.getHeight(), targetRect.getHeight(), blend));

        // blend moves toward 1 by a factor of 0.03 each call, so the blend eases out and never
        // jumps to the end.
        blend = MathUtils.interpolate(blend, 1f, 0.03f);

        // The blended view is stored as the previous rect so the next frame continues from it.
        cameraRect.set(nodeRect);
        lastScale = activeSettings.camScale;
    }

    public void resetActivations()
    {
        // Only keepAlive nodes have their count cleared and can pass the maxActivation checks
        // again.
        if (ownSettings.keepAlive)
        {
            activations = 0;
        }
    }

    public void update()
    {
        // nodeRect and cameraRect are the controller's own rect objects, so every change below
        // edits the controller's view directly.
        activeSettings = CameraController.cameraConfig;
        nodeRect = CameraController.viewRect;
        cameraRect = CameraController.previousViewRect;
        targetPos = CameraController.cameraTarget.position;

        updateCamera();

        // When the scale differs, the size uses a value between lastScale and camScale; lastScale
        // snaps only within 0.001 here and otherwise advances at the end of update.
        if (lastScale == activeSettings.camScale)
        {
            nodeRect.setWidth(GameManager.screenWidth / activeSettings.camScale);
            nodeRect.setHeight(GameManager.screenHeight / activeSettings.camScale);
        }
        else
        {
            nodeRect.setWidth(GameManager.screenWidth / MathUtils.interpolate(lastScale, activeSettings.camScale, 0.3f));
            nodeRect.setHeight(GameManager.screenHeight / MathUtils.interpolate(lastScale, activeSettings.camScale, 0.3f));
            lastScale = (Math.abs(lastScale - activeSettings.camScale) < 0.001f) ? activeSettings.camScale : lastScale;
        }

        // While anchored, the previous rect is copied whole, overriding this frame's centring and
        // zoom.
        if (shouldAnchor())
        {
            nodeRect.setWidth(cameraRect.getWidth());
            nodeRect.setHeight(cameraRect.getHeight());

            nodeRect.set(cameraRect);
        }
        else
        {
            // Blending returns early, skipping locks, anchoring, clamping and the lastScale
            // update.
            if (blending)
            {
                applyBlend();
                return;
            }

            // Perform smooth lerp to the computed rect

            nodeRect.setLeft(MathUtils.interpolate(cameraRect.getX(), nodeRect.getX(), activeSettings.lerp));
            nodeRect.setTop(MathUtils.interpolate(cameraRect.getY(), nodeRect.getY(), activeSettings.lerp));

            nodeRect.setWidth(MathUtils.interpolate(cameraRect.getWidth(), nodeRect.getWidth(), activeSettings.lerp));
            nodeRect.setHeight(MathUtils.interpolate(cameraRect.getHeight(), nodeRect.getHeight(), activeSettings.lerp));
        }

        // When the target is outside, nodeRect keeps the lerped values, but the previous rect is
        // not updated this frame.
        if (!CameraController.targetInside)
        {
            return;
        }

        if (activeSettings.lockScrollX == 1 || activeSettings.lockScrollY == 1)
        {
            tickLock();
        }

        // The anchored edge is pinned to the previous frame's edge, so any resize happens away
        // from it.
        switch (anchorSide)
        {
            case 0: // Anchor top edge

                nodeRect.setTop(cameraRect.getY());
                break;
            case 1: // Anchor right edge

                nodeRect.setLeft(cameraRect.getRight() - nodeRect.getWidth());
                break;
            case 2: // Anchor bottom edge

                nodeRect.setTop(cameraRect.getBottom() - nodeRect.getHeight());
                break;
            case 3: // Anchor left edge

                nodeRect.setLeft(cameraRect.getX());
                break;
            default:
                // Free camera
                break;
        }

        // clampToEdges can set or clear anchorSide, which shouldAnchor and this switch read next
        // frame.
        clampToEdges();

        cameraRect.set(nodeRect);

        // The scale comes from the actual width and is raised to scaleMax if lower; for example
        // screenWidth 800 and width 500 give 1.6, which becomes 1.8 when scaleMax is 1.8.
        lastScale = GameManager.screenWidth / nodeRect.getWidth();
        lastScale = lastScale < activeSettings.scaleMax ? activeSettings.scaleMax : lastScale;
    }

    public final boolean shouldAnchor()
    {
        // No anchoring when no side is set or when scaleMax equals camScale.
        if(anchorSide == -1 || activeSettings.scaleMax == activeSettings.camScale)
        {
            return false;
        }
        
        switch(anchorSide)
        {
        case 2:
            
            // True when the target plus a 50-unit margin is farther from the anchored edge than a
            // view at scaleMax can reach; for example screenHeight 480 and scaleMax 1.5 give 320,
            // and a bottom at 600 with target y 300 gives 350, so this returns true.
            float edgeDistance = cameraRect.getBottom() - targetPos.y + 50;
            return edgeDistance > GameManager.screenHeight / activeSettings.scaleMax;

        case 0:
            
            edgeDistance = targetPos.y - cameraRect.getTop() + 50;
            return edgeDistance > GameManager.screenHeight / activeSettings.scaleMax;

        case 3:
            
            edgeDistance = targetPos.x - cameraRect.getLeft() + 50;
            return edgeDistance > GameManager.screenWidth / activeSettings.scaleMax;
            
        case 1:
            
            edgeDistance = cameraRect.getRight() - targetPos.x + 50;
            return edgeDistance > GameManager.screenWidth / activeSettings.scaleMax;            
        }
        
        return false;
    }

    public final void clampToEdges()
    {
        // A no-op when scaleMax is unset (-999) or the lock delay is still counting down.
        if (activeSettings.scaleMax == -999 || activeSettings.lockDelay > 0)
        {
            return;
        }

        // maxRect is a copy that grows to keep the target 50 units inside the locked edges while
        // keeping the screen aspect.
        Rect maxRect = nodeRect.clone();

        // Grow the rect so the target stays 50 units inside the locked edges

        if (activeSettings.lockScrollY == 1)
        {
            // The height runs from the bottom edge to 50 above the target, so the bottom becomes
            // the anchor; for example bottom 600 and target y 120 give height 530.
            if (targetPos.y < nodeRect.getY() + 50)
            {
                maxRect.setHeight(nodeRect.getBottom() - targetPos.y + 50);
                maxRect.setWidth(maxRect.getHeight() * screenRatio);
                maxRect.setTop(targetPos.y - 50);

                anchorSide = 2;
                anchorPos = nodeRect.getBottom();
            }
            else if (targetPos.y > nodeRect.getBottom() - 50)
            {
                maxRect.setHeight(targetPos.y + 50 - maxRect.getTop());
                maxRect.setWidth(maxRect.getHeight() * screenRatio);

                anchorSide = 0;
                anchorPos = nodeRect.getTop();
            }
        }

        if (activeSettings.lockScrollX == 1)
        {
            // The X checks run after the Y checks, so when both trigger, the X size and anchor
            // side win.
            if (targetPos.x < nodeRect.getLeft() + 50)
            {
                maxRect.setWidth(nodeRect.getRight() - targetPos.x + 50);
                maxRect.setHeight(maxRect.getWidth() / screenRatio);
                maxRect.setLeft(targetPos.x - 50);

                anchorSide = 1;
                anchorPos = nodeRect.getRight();
            }
            else if (targetPos.x > nodeRect.getRight() - 50)
            {
                maxRect.setWidth(targetPos.x + 50 - maxRect.getLeft());
                maxRect.setHeight(maxRect.getWidth() / screenRatio);

                anchorSide = 3;
                anchorPos = nodeRect.getLeft();
            }
        }

        // The grown rect is used only while its scale stays above scaleMax; for example width 600
        // on an 800 screen gives 1.33, applied only if scaleMax is below that.
        float testScale = GameManager.screenWidth / maxRect.getWidth();
        if (testScale > activeSettings.scaleMax)
        {
            nodeRect.set(maxRect);
        }

        // Once the view is back at camScale, the anchor is cleared.
        if (Math.abs(testScale - activeSettings.camScale) < 0.001f)
        {
            anchorSide = -1;
        }

        // With both axes unlocked (-1), no anchor is kept.
        if ((activeSettings.lockScrollX == -1 && activeSettings.lockScrollY == -1) || activeSettings.scaleMax == -999)
        {
            anchorSide = -1;
        }
    }

    @Override
    public String toString()
    {
        return nodeName;
    }

    public void clearLinked()
    {
        linked = false;
    }

    /**
     * Debug drawing: the current node's bounds are filled green, others grey, and any exception is
     * logged instead of propagating.
     */
    public void paint(PolygonSpriteBatch g, Vector2 offset)
    {
        try
        {
            if (CameraController.currentNode.equals(this))
            {
                Bitmap2.fillRect(g, bounds.getX() - offset.x, bounds.getY() - offset.y, bounds.getWidth(), bounds.getHeight(), 0, 255, 0, 150);
            }
            else
            {
                Bitmap2.fillRect(g, bounds.getX() - offset.x, bounds.getY() - offset.y, bounds.getWidth(), bounds.getHeight(), 128, 128, 128, 100);
            }

            paintPos.x = bounds.getLeft();
            paintPos.y = bounds.getTop();

            ownSettings.draw(g, offset, paintPos);

            if (CameraController.currentNode.equals(this) && (activeSettings.lockScrollX == 1 || activeSettings.lockScrollY == 1))
            {
                if (activeSettings.lockDelay > 0)
                {
                    // The text's y uses this node's construction offset, while the parameter
                    // offset shifts it into view space; the countdown shown is lockDelay divided
                    // by 60.
                    Bitmap2.drawText(g, "Locking in " + (activeSettings.lockDelay / 60), bounds.getX() - offset.x, this.offset.y - offset.y, 255, 255, 255, 255);
                }
            }
        }
        catch (Exception e)
        {
            Log2.log("Exception in CamNode paint :)");
        }
    }

    public void paintAnchorLabel(PolygonSpriteBatch g)
    {
        // The labels use fixed screen positions; the left and right sides draw rotated text, and
        // -1 draws nothing.
        switch (anchorSide)
        {
            case 2:
                Bitmap2.drawText(g, "ANCHORED", 350, 450, 255, 0, 0, 150);
                break;
            case 3:
                Bitmap2.drawTextRotated(g, "ANCHORED", 0f, 200f, 255, 0, 0, 150, 1f, 0f, 0f, 90f);
                break;
            case 0:
                Bitmap2.drawText(g, "ANCHORED", 350, 0, 255, 0, 0, 150);
                break;
            case 1:
                Bitmap2.drawTextRotated(g, "ANCHORED", 800f, 200f, 255, 0, 0, 150, 1f, 0f, 0f, 270f);
                break;

        }
    }

    /**
     * Mode 0 tests strict overlap of the camera rect with the bounds; every other mode tests
     * whether the target point is strictly inside, so a point on an edge counts as outside.
     */
    public boolean isInside(Rect cameraRect, Vector2 target)
    {
        if (activateMode == 0)
        {
            return cameraRect.getLeft() < bounds.getRight() && cameraRect.getRight() > bounds.getLeft() && cameraRect.getTop() < bounds.getBottom() && cameraRect.getBottom() > bounds.getTop();
        }

        return target.x > bounds.getLeft() && target.x < bounds.getRight() && target.y > bounds.getTop() && target.y < bounds.getBottom();
    }

    public boolean canLink()
    {
        // Always true here, so attachTo's link check depends only on the self test.
        return true;
    }
}
