/*
 * Static camera manager holding the camera nodes built from map data, the node currently in
 * control, and the view rectangle. Map loading calls addNode, addTeleportNode, addBossRushNode or
 * addLevelSelectNode, then addRect to give nodes their bounds, then initialize, which activates
 * the first node in the list. Each frame, updateCamera runs updateZoom, refreshes which nodes are
 * attached to the current one, calls currentNode.update, and converts viewRect into the level's
 * camera offset and the game zoom. When no node could be activated, the camera instead centres its
 * target in a fixed 800 by 480 view. Key codes and touches drive a debug view.
 */
package app.camera;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import app.collision.GameManager;
import app.collision.GameMap;
import app.collision.GameObject;
import app.collision.MathUtils;
import app.collision.Rect;
import app.collision.Vector2;
import game.graphics.Bitmap2;
import game.graphics.DialogManager;
import game.graphics.ObjectList;
import game.graphics.Prefs;
import game.graphics.StringMap;
import game.level.GameConfig;
import game.level.GameProgress;
import game.level.GameplayScreen;
import app.menu.MapScreen;
import app.tools.ErrorHandler;
import app.tools.Log2;
import app.tools.Notifier;

public class CameraController {

    //can be turned on from keyboard
    public static boolean debugDraw;
    /** the target is centred while the camera blends between two nodes */
    public static boolean centerTargetOnBlend;
    public static boolean useTargetPosition;
    /**
     * Cleared by reset; isLockedScrollX and applyViewRect dereference it without a null check, so
     * it must hold a config before they run.
     */
    public static CamConfig cameraConfig;
    public static CameraNode currentNode;   // current selected
    public static Rect viewRect;
    /**
     * Snapshot of viewRect taken just before each currentNode.update; applyViewRect and enterNode
     * also reset it.
     */
    public static Rect previousViewRect;
    public static GameObject cameraTarget;
    /**
     * List order is priority: initialize activates index 0 and findNodeAt returns the first hit.
     */
    public static ObjectList<CameraNode> nodes;
    public static StringMap<String, CameraNode> nodesByName;
    /**
     * Equals (int)(2 / zoom), recomputed by updateZoom; drawNodes passes it as the last drawRect
     * argument.
     */
    public static float scaleStep;
    /**
     * True only outside editor mode, when the followed object sits at the player's position.
     */
    public static boolean targetInside;
    public static boolean enabled;

    public static GameMap level;
    public static boolean editorMode;
    public static CamConfig pendingConfig;
    public static boolean paused;
    /**
     * Last key handleKeyCode did not consume itself; updateZoom acts on it every frame until
     * clearPendingKey receives the same code. -1 means none.
     */
    public static int pendingKeyCode = -1;

    /**
     * Leaves nodes, viewRect, previousViewRect and cameraTarget untouched; resetNodes is what
     * empties the node list.
     */
    public static void reset()
    {
        debugDraw = false;
        useTargetPosition = false;
        cameraConfig = null;
        currentNode = null;


        nodesByName = new StringMap<String, CameraNode>();
        scaleStep = 0;
        targetInside = false;
        enabled = false;
        level = null;
        editorMode = false;
        pendingConfig = null;
        paused = false;
    }

    /**
     * While the current node still contains the followed target it gets onRelease. Once the target
     * leaves, its links are cleared and every node containing the player is attached to it, in
     * list order. Needs currentNode and cameraTarget whenever nodes exist.
     */
    public static void refreshCamera()
    {
        if(nodes == null){ return;}
        if(currentNode.isInside(viewRect, cameraTarget.position))
        {
            currentNode.onRelease();
        } else {

            if(currentNode.linked) {currentNode.clearLinked();}
            for(int i =0 ;i< nodes.size(); i ++)
            {
                CameraNode node = nodes.get(i);
                //only refresh if node is inside current rect;
                if(node.isInside(viewRect, GameplayScreen.player.position))
                {
                    node.attachTo(currentNode);
                }
            }


        }


    }

    /**
     * Editor variant: unlike refreshCamera, the links are cleared and rebuilt on every call, even
     * while the target is still inside, and containment is tested against cameraTarget instead of
     * the player.
     */
    public static void refreshCameraNodes()
    {
        if(nodes == null){ return;}
        if(currentNode.isInside(viewRect, cameraTarget.position))
        {
            currentNode.onRelease();
        }

        if(currentNode.linked) {currentNode.clearLinked();}
        for(int i =0 ;i< nodes.size(); i ++)
        {
            CameraNode node = nodes.get(i);
            //only refresh if node is inside current rect;
            if(node.isInside(viewRect, cameraTarget.position))
            {
                node.attachTo(currentNode);
            }
        }
    }

    /**
     * The attributes entry is a ';'-separated list of key=value pairs, so "scale=2;lerp=0.1"
     * becomes a map with scale to 2 and lerp to 0.1. The node is appended, registered under its
     * name and made the map screen's selected node, which addRect writes to in editor mode.
     */
    public static CameraNode addLevelSelectNode(float[] position, StringMap<String, String> params)
    {
        if(nodes == null)
        {
            nodes = new ObjectList<CameraNode>();
        }
        String nodeName = (String) params.get("name");
        StringMap<String, String> attr = params;
        String attributes = (String) attr.get("attributes");
        String[] parts = MathUtils.split(attributes, ";");
        attr = MathUtils.parseMap(parts, "=");
        FollowCamNode cameraNode = new FollowCamNode(nodeName, new Vector2(position[0], position[1], position[2]) , params, attr);
        nodes.add(cameraNode);

        if(nodesByName == null) nodesByName = new StringMap<String, CameraNode>();
        nodesByName.put(nodeName, cameraNode);


        MapScreen.selectedNode = cameraNode;
        return cameraNode;
    }

    public static float getCenterX(){
        return (viewRect.left + viewRect.right )/2;
    }

    public static float getCenterY() {
        return (viewRect.top + viewRect.bottom )/2;
    }

    /**
     * Returns the bottom edge coordinate, not a height; getHeight gives the height.
     */
    public static float getRawHeight(){
        return viewRect.bottom;
    }
    public static float getHeight()
    {
        return viewRect.getHeight();
    }

    public static float getRight()
    {
        return getLeft() + getWidth();
    }

    public static float getWidth()
    {
        return viewRect.getWidth();
    }

    public static float getLeft()
    {
        return viewRect.left;
    }

    public static float getTop()
    {
        return viewRect.top;
    }


    public static CameraNode getCurrentNode_(){return currentNode;}
    public static GameObject getFollowed(){return cameraTarget;}


    /**
     * Reads the node's own settings, not its active merged ones.
     */
    public static boolean isInBonusArea()
    {
        if(currentNode != null)
        {
            if(currentNode.ownSettings.isBonusArea) return true;
        }
        return false;
    }

    public static boolean isLockedScrollX() {
        if(cameraConfig.lockScrollX  == 1) return true;
        return false;
    }

    public static boolean isBlocked(int height, int tilesDown, int tilesLeft) {
        return false;


    }

    /**
     * Returns -999 when there is no node or it has no active settings, matching CamConfig's unset
     * value.
     */
    public static int getKillPlayerSetting()
    {
        if(currentNode != null)
            if(currentNode.activeSettings != null)
            {
                return currentNode.activeSettings.killOutOfScreenValue;
            }
        return -999;
    }


    /**
     * Drops the name index but keeps the node list, then re-runs initialize on the game world,
     * which reactivates the first listed node.
     */
    public static void clearNodes() {
        if(nodesByName != null){
            nodesByName.clear();
            nodesByName = null;
        }
        initialize(GameplayScreen.gameWorld);
    }


    public static void activateCurrentNode() {
        currentNode.startBlend();
    }

    /**
     * Empty lists mean that, until nodes are added again, initialize fails and falls back to the
     * fixed view.
     */
    public static void resetNodes()
    {
        nodes = new ObjectList<CameraNode>();

        nodesByName = new StringMap<String, CameraNode>();

        editorMode = false;
        currentNode = null;
    }

    public static void updateAllNodes()
    {
        for(int i = 0; i < nodes.size(); i++)
        {
            nodes.get(i).resetActivations();
        }
    }

    public static void unpause()
    {
            paused = false;

    }

    public static void pause()
    {
        paused = true;
    }

    /**
     * Order matters: zoom keys are handled first, then node links are refreshed, then
     * previousViewRect is captured before currentNode.update changes the view, and only then is
     * the offset derived. The zoom is logged before the pause check, so a paused camera still
     * reports zoom while its offset freezes.
     */
    public static void updateCamera()
    {
        if(level == null) return;
        Notifier.addLogValue("cam scale",GameManager.gameState.zoom);
        if(paused) return;

        updateZoom();
        if(editorMode == false)
        {
            targetInside = cameraTarget != null && GameplayScreen.player.position.isSame(cameraTarget.position);
        } else {
            targetInside = false;
        }

        if(enabled == true)
        {
            if(editorMode == false)
            {
                refreshCamera();
            } else {
                refreshCameraNodes();
            }

            previousViewRect.set(viewRect);
            currentNode.update();


            if( useTargetPosition == false )
            {

                // Centres viewRect on screen: with viewRect x 1000, width 1600 and screen width
                // 800, x becomes 1000 + 800 - 400 = 1400 and the zoom 800 / 1600 = 0.5.
                level.cameraOffset.x = (int) (viewRect.getX() + viewRect.getWidth()/2 - GameManager.screenWidth/2 );
                level.cameraOffset.y = (int) (viewRect.getY() + viewRect.getHeight()/2 - GameManager.screenHeight/2);
                float scaleToUse = (float)GameManager.screenWidth / viewRect.getWidth();
                GameManager.gameState.setZoom(scaleToUse);
            } else {

                // In the debug target view the offset just centres the target, and the zoom is
                // left to the 107 and 108 keys.
                level.cameraOffset.x = (int) (cameraTarget.position.x -  GameManager.screenWidth/2);
                level.cameraOffset.y = (int) (cameraTarget.position.y -  GameManager.screenHeight/2);

            }

        } else {


            // Used when no node is active: follow the player and keep a fixed 800 by 480 rect at
            // the new offset, so the getters keep returning values.
            if(cameraTarget == null)
            {
                cameraTarget = GameplayScreen.player;
            }
            GameplayScreen.gameWorld.cameraOffset.x = (int) (cameraTarget.position.x - GameManager.screenWidth / 2);
            GameplayScreen.gameWorld.cameraOffset.y = (int) (cameraTarget.position.y - GameManager.screenHeight / 2);


            viewRect = new Rect(GameplayScreen.gameWorld.cameraOffset.x, GameplayScreen.gameWorld.cameraOffset.y,800,480);
        }
    }

    public static void updateZoom() {
        // The target view survives only while debug drawing is on; otherwise it is switched off
        // each frame.
        if(debugDraw == false)  useTargetPosition = false;

        // A zoom of 0.5 gives 4, a zoom of 1 gives 2, and any zoom above 2 gives 0.
        int tempScaleStep = (int) (2/ GameManager.gameState.zoom);
        scaleStep = tempScaleStep;

        // A held key acts once per frame: 107 shrinks the zoom by 1% and 108 grows it by 1%, both
        // switching to the target view. Any pending key, matched or not, rescales the world camera
        // rect to the current zoom.
        if(pendingKeyCode != -1) {
            switch (pendingKeyCode) {
                case 107:
                useTargetPosition = true;
                GameManager.gameState.setZoom(GameManager.gameState.zoom * 0.99F);
                break;
                case 108:
                useTargetPosition = true;
                GameManager.gameState.setZoom(GameManager.gameState.zoom * 1.01F);
                break;
                default :

                break;
            }
            GameplayScreen.gameWorld.cameraRect.setScale(GameManager.gameState.zoom, GameManager.gameState.zoom);
        }
    }

    /**
     * Like addNode but builds a LevelScreen. A belongsTo value is taken whole as one gateway name,
     * and this node becomes that gateway's exit node, so the gateway must be registered first.
     */
    public static LevelScreen addTeleportNode(float[] position, StringMap<String, String> levelArea) {
        if(nodes == null)
        {
            nodes = new ObjectList<CameraNode>();
        }

        String nodeName = (String) levelArea.get("name");

        String attributes = (String) levelArea.get("attributes");
        String[] parts = MathUtils.split(attributes, ";");
        StringMap<String, String>  attr = MathUtils.parseMap(parts, "=");
        LevelScreen cameraNode = new LevelScreen(nodeName, new Vector2(position[0], position[1], position[2]) , levelArea, attr);
        nodes.add(cameraNode);

        if(nodesByName == null) nodesByName = new StringMap<String, CameraNode>();
        nodesByName.put(nodeName, cameraNode);

        if(attr.containsKey("belongsTo"))
        {
            String gatewayNodes = (String ) attr.get("belongsTo");
            assignExitNode(gatewayNodes, cameraNode);
        }

        return cameraNode;

    }


    /**
     * Inserted at the front, so it is the node initialize activates and the first one findNodeAt
     * checks.
     */
    public static CameraNode addBossRushNode(float[] position, StringMap<String, String> levelArea) {
        if(nodes == null)
        {
            nodes = new ObjectList<CameraNode>();
        }

        String nodeName = levelArea.get("name");

        String attributes = levelArea.get("attributes");
        String[] parts = MathUtils.split(attributes, ";");
        StringMap<String, String> attr = MathUtils.parseMap(parts, "=");
        CameraNode cameraNode = new CameraNode(nodeName, new Vector2(position[0], position[1], position[2]) , levelArea, attr);
        nodes.insert(0, cameraNode);

        if(nodesByName == null) nodesByName = new StringMap<String, CameraNode>();
        nodesByName.put(nodeName, cameraNode);

        if(attr.containsKey("belongsTo"))
        {
            ErrorHandler.reportWarning("Only teleport node can become exit node. " + cameraNode.nodeName + " is not a teleportnode");
        }

        return cameraNode;


    }

    /**
     * Gives nodes their view rectangle: bounds holds four offsets from position, read as left,
     * top, right and bottom. The node's camScale becomes screenWidth divided by the rect width, so
     * bounds 0,0,1600,900 on an 800-wide screen give 0.5, the inverted form CamConfig uses. Its
     * position becomes the top-left corner.
     */
    public static void addRect(float[] position, StringMap<String, String> levelArea) {
        StringMap<String, String> attr = levelArea;
        String attributes = (String) attr.get("attributes");
        String[] parts = MathUtils.split(attributes, ";");
        attr = MathUtils.parseMap(parts, "=");
        String nodeName = (String) attr.get("belongsTo");
        String[] splitComma = nodeName.split(",");
        CameraNode cn = null;
        String myNodeName = (String) levelArea.get("name");
        // In editor mode only the map screen's selected node is updated, and only when the first
        // belongsTo name equals the stored latest unlocked value for the current level; all other
        // rects are ignored silently.
        if(editorMode == true)
        {
            cn = MapScreen.selectedNode;
            String key = GameConfig.getLatestUnlockedKey(GameProgress.currentIndex());

            int index = GameProgress.getCurrentLevel().getId();
            String currentUnlockMap = Prefs.getString(key, index);

            if(currentUnlockMap.equals(splitComma[0]))
            {
                attr = levelArea;
                String colliderData = (String) attr.get("bounds");
                float[] coll = MathUtils.parseFloats(colliderData);

                int left = (int) (coll[0] + position[0]);
                int top = (int) (coll[1] + position[1]);
                int right = (int) (coll[2] + position[0]);
                int bottom = (int) (coll[3] + position[1]);

                float camScale = GameManager.screenWidth / (float)(right - left);
                cn.ownSettings.camScale = camScale;

                if(cn.ownSettings.position != null)
                {
                    // Only a warning: the existing rect is still replaced below.
                    ErrorHandler.reportWarning(cn.nodeName + " already has it's Rect assigned. Cannot assign " + myNodeName);
                }
                Log2.log(myNodeName + "Assigned to " + cn.nodeName);

                cn.ownSettings.position = new Vector2((float)left,(float) top, position[2]);
            } else {
                //don't throw error for invalid map

            }
            return;
        }


        // Outside the editor one rect can serve several nodes named comma-separated in belongsTo;
        // unknown names are skipped with a warning.
        for(String s : splitComma)
        {

            cn = nodesByName.get(s);
            if(cn == null)
            {
                ErrorHandler.reportWarning("Unable to find parentNode for " + myNodeName);
                continue;
            }
            attr = levelArea;
            String colliderData = (String) attr.get("bounds");

            float[] coll = MathUtils.parseFloats(colliderData);

            int left = (int) (coll[0] + position[0]);
            int top = (int) (coll[1] + position[1]);
            int right = (int) (coll[2] + position[0]);
            int bottom = (int) (coll[3] + position[1]);

            float camScale = GameManager.screenWidth / (float)(right - left);
            cn.ownSettings.camScale = camScale;

            if(cn.ownSettings.position != null)
            {
                ErrorHandler.reportWarning(cn.nodeName + " already has it's Rect assigned. Cannot assign " + myNodeName);
            }
            Log2.log(myNodeName + "Assigned to " + cn.nodeName);
            cn.ownSettings.position = new Vector2((float)left,(float) top, position[2]);


        }

    }


    public static void transitionToExit() {
        CameraNode exit = currentNode.ownSettings.exitNode;
        if(exit == null)
        {
            ErrorHandler.reportWarning("Bonus area teleportNode " + currentNode.nodeName + " has no exit node assigned");
        }else {
            exit.activateFrom(currentNode);
        }
    }

    /**
     * Any exception while activating the first node, a null node list for example, disables node
     * control and places a fixed 800 by 480 view at the map offset, or at the origin when there is
     * none. paused and enabled are set only on success.
     */
    public static void initialize(GameMap map) {

        level = map;
        editorMode = false;
        try
        {

            currentNode = nodes.get(0);
            currentNode.activateFrom((CameraNode)null);
            previousViewRect = viewRect.clone();
            cameraTarget = GameplayScreen.player;
        } catch (Exception e)
        {
            Log2.log("CAUGHT EXCEPTION");
            e.printStackTrace();
            enabled = false;
            if(map.cameraOffset != null)
            {
                Log2.log("mapPositionInWorldCordinates" + "\t" + map.cameraOffset.x + "\t" + map.cameraOffset.y + "\t");
                viewRect = new Rect(map.cameraOffset.x, map.cameraOffset.y,800,480);
            } else {
                Log2.log("mapPositionInWorldCordinates not found");
                viewRect =  new Rect(0f,0f,800,480);
            }
            return;
        }
        paused = false;
        enabled = true;


    }


    public static void clearPendingKey(int keyCode)
    {
        if(keyCode == pendingKeyCode)
        {
            pendingKeyCode = -1;
        }
    }


    public static void removeNode(CameraNode cameraNode)
    {
        Log2.log("Removing CamNode : " + cameraNode.nodeName);
        nodes.remove(cameraNode);
    }


    /**
     * Snaps to the given rect with no transition: the current and previous rects both take it,
     * camScale and the node's lastScale become screenWidth / width, and the offset and zoom are
     * set the same way updateCamera sets them.
     */
    public static void applyViewRect(Rect viewNodeRect)
    {
        viewRect.set(viewNodeRect);
        previousViewRect.set(viewNodeRect);
        CameraController.cameraConfig.camScale = GameManager.screenWidth / viewNodeRect.getWidth();
        CameraController.currentNode.lastScale = CameraController.cameraConfig.camScale;
        level.cameraOffset.x = (int) (viewNodeRect.getX() + viewNodeRect.getWidth()/2 - GameManager.screenWidth/2 );
        level.cameraOffset.y = (int) (viewNodeRect.getY() + viewNodeRect.getHeight()/2 - GameManager.screenHeight/2);
        float scaleToUse = (float)GameManager.screenWidth / viewNodeRect.getWidth();
        GameManager.gameState.setZoom(scaleToUse);

    }


    /**
     * Runs one camera update first, then switches to node (keeping the current one when node is
     * null), reactivates it with no source node and resets previousViewRect to the present view.
     */
    public static void enterNode(CameraNode node)
    {
        updateCamera();
        if(node != null) currentNode = node;
        if(currentNode != null) currentNode.activateFrom((CameraNode)null);
        if(viewRect != null) previousViewRect = viewRect.clone();
    }

    /**
     * When disabled, only the target-view outline is drawn; when enabled, the debug view also
     * paints every node.
     */
    public static void drawNodes(PolygonSpriteBatch canvas, Vector2 drawWorld) {
        if(enabled == false)
        {
            if(useTargetPosition)
            {
                Bitmap2.drawRect(canvas,viewRect.getX() - drawWorld.x,
                        viewRect.getY() - drawWorld.y
                        , viewRect.getWidth(), viewRect.getHeight(), 0, 0, 255, 255, (int)scaleStep);
            }

            return;
        }

        if(debugDraw)
        {
            for(int i = 0 ; i < nodes.size(); i++)
            {
                nodes.get(i).paint(canvas, drawWorld);
            }
        }

        if(useTargetPosition)
        {
            Bitmap2.drawRect(canvas,viewRect.getX() - drawWorld.x,
                    viewRect.getY() - drawWorld.y
                    , viewRect.getWidth(), viewRect.getHeight(), 0, 0, 255, 255, (int)scaleStep);
        }

    }


    public static  void setCurrentNode(CameraNode node)
    {
        currentNode = node;
    }


    public static void drawDebug(PolygonSpriteBatch canvas)
    {
        if(currentNode != null)
            if(currentNode.delay == 501 ) currentNode.paintAnchorLabel(canvas);


        if(debugDraw == false) { return;}

        // Shows the inverted zoom, so a zoom of 0.5 reads as 2; the global cameraConfig panel
        // follows over a grey box at the top-left.
        String keyInfo = "Current Scale:" + (1/ GameManager.gameState.zoom);
        Bitmap2.drawText(canvas, keyInfo,0, 450, 66, 133, 244, 255);
        if(currentNode != null) currentNode.paintAnchorLabel(canvas);

        if(cameraConfig != null)
        {
            Bitmap2.fillRect(canvas, 0, 0, 200, 150, 195, 195, 195, 200);
            cameraConfig.drawInfo(canvas, new Vector2(0, 0 ), new Vector2(0, 0 ), 211, 0, 234, 200);

        }

    }

    /** in the camera debug view a touch picks the camera node under it (drawDebug shows its settings) and goes no further */
    public static boolean touchDown(int pointer, int x, int y) {
        if (!debugDraw || level == null || nodes == null) return false;
        // Touch coordinates become world coordinates by adding the level's camera offset.
        CameraNode node = findNodeAt(x + level.cameraOffset.x, y + level.cameraOffset.y);
        if (node != null) setCurrentNode(node);
        return node != null;
    }

    public static void follow(GameObject target) {
        cameraTarget = target;


    }

    public static CameraNode addNode(float[] position, StringMap<String, String> levelArea) {
        if(nodes == null) nodes = new ObjectList<CameraNode>();

        String nodeName = (String) levelArea.get("name");

        StringMap<String, String> attr = levelArea;
        String attributes = (String) attr.get("attributes");
        String[] parts = MathUtils.split(attributes, ";");
        attr = MathUtils.parseMap(parts, "=");

        CameraNode cameraNode = new CameraNode(nodeName, new Vector2(position[0], position[1], position[2]) , levelArea, attr);
        nodes.add(cameraNode);

        if(nodesByName == null)
        {
            nodesByName = new StringMap<String, CameraNode>();
        }
        nodesByName.put(nodeName, cameraNode);

        if(attr.containsKey("belongsTo"))
        {
            ErrorHandler.reportWarning("Only teleport node can become exit node. " + cameraNode.nodeName + " is not a teleportnode");
        }
        return cameraNode;

    }

    public static void handleKeyCode(int keyCode) {

        // 104 toggles debug drawing and 105 turns it on and flips the target view; every other
        // code is stored for updateZoom.
        switch (keyCode) {
            case 104:
                debugDraw = !debugDraw; break;

            case 105:
                    debugDraw = true;  useTargetPosition = !useTargetPosition; break;

            default: pendingKeyCode = keyCode;

            break;
        }

    }

    // copies the current view rect into the given rect
    public static void setView(Rect rect) {
        rect.set(viewRect);
    }

    public static void setZoomAt(int currentLevelIndex, float x, int y) {
        // Starts a shake in the game state and notifies DialogManager, unless
        // app.collision.CameraController reports running.
        if(app.collision.CameraController.running == true) return;
        GameManager.gameState.shake(currentLevelIndex, x, y);
        DialogManager.onShake(currentLevelIndex);
    }


    /**
     * The gateway must already be in nodesByName. If it already has an exit node, a warning is
     * logged but the new one replaces it.
     */
    public static void assignExitNode(String gatewayNodeName, LevelScreen exitNode) {
        CameraNode gatewayNode = nodesByName.get(gatewayNodeName);
        if(gatewayNode == null)
        {
            ErrorHandler.reportWarning("Unable to find gateway node " + gatewayNodeName + " for " + exitNode.nodeName);
            return;
        }

        if(gatewayNode.ownSettings.exitNode != null)
        {
            ErrorHandler.reportWarning(gatewayNode.nodeName + " already has exit node (" + gatewayNode.ownSettings.exitNode.nodeName + ") assigned. Cannot assign " +  exitNode.nodeName);
        }

        gatewayNode.ownSettings.exitNode = exitNode;
        Log2.log(exitNode.nodeName + " assigned to " + gatewayNode.nodeName + " as exit node");
    }

    /**
     * find first node that is below
     */
    public static CameraNode findNodeAt(float x, float y) {
        // Linear scan in list order against the current viewRect; the first containing node wins,
        // and null is returned when none does.
        Vector2 lookAt = new Vector2(x,y);


        for(int i = 0 ; i < CameraController.nodes.size(); i++)
        {
            CameraNode cameraNode = CameraController.nodes.get(i);
            if(cameraNode.isInside(CameraController.viewRect, lookAt))
            {
                return cameraNode;
            }
        }
        return null;
    }


}
