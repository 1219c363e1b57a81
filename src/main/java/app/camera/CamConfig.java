/*
 * Holds one set of camera settings parsed from map attribute strings, where -999 (or 0 for the two
 * lock fields) marks an attribute that was absent. The string constructor parses the attributes.
 * applyConfig layers such a config onto a live one and keeps current values wherever the incoming
 * one is unset. The copy constructor snapshots the position and scroll-related fields, falling
 * back to player-centred defaults on a NullPointerException. drawInfo renders the defined values
 * for debugging with scales shown uninverted, while toString prints the raw stored values.
 */
package app.camera;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import app.collision.Vector2;
import game.graphics.Bitmap2;
import game.graphics.StringMap;
import game.level.GameplayScreen;
import game.level.Level;
import app.tools.ErrorHandler;
import app.tools.Log2;

public class CamConfig {

    public CameraNode exitNode;
    /**
     * -999 means not set; otherwise holds the integer from killPlayerWhenOutOfScreen, which
     * CameraController.getKillPlayerSetting hands out.
     */
    public int killOutOfScreenValue = -999;
    public Vector2 position;
    /**
     * Both are stored as reciprocals of the map value, so scale=2 is kept as 0.5; -999 means
     * unset.
     */
    public float camScale, scaleMax;
    /**
     * Three states: 1 when the attribute is exactly "true", -1 when it is present with any other
     * text, 0 when absent; applyConfig only overrides with non-zero values.
     */
    public byte lockScrollX, lockScrollY;
    /**
     * Index into CameraNode.scrollFunctionNames, or -999 when absent or unmatched.
     */
    public int scrollFunction;
    public float lerp;
    public float offsetX, offsetY;
    public int maxActivation;
    /**
     * The attribute value multiplied by 60; stays 0 unless at least one axis is locked.
     */
    public int lockDelay;
    public boolean isBonusArea;
    public boolean isBossArea;
    /**
     * Built from the integer timer attribute; null when the attribute is absent.
     */
    public Level timer;
    public boolean keepAlive;


    /**
     * Reads every setting from attributes; properties is only used for the name in warnings. A
     * malformed number surfaces as a NumberFormatException from the parse calls.
     */
    public CamConfig(StringMap<String, String> properties, StringMap<String, String> attributes)
    {
        if(attributes.containsKey("scaleMax"))
        {
            scaleMax = Float.parseFloat((String) attributes.get("scaleMax"));
            // A value below 1 only triggers a warning and is still inverted, so 0.5 becomes a
            // stored scaleMax of 2.
            if(scaleMax < 1) ErrorHandler.reportWarning("Scale max cannot be less than 1 for " + properties.get("name"));
            scaleMax = 1/ scaleMax;
        } else {
            scaleMax = -999;
        }

        if(attributes.containsKey("lockScrollX"))
        {
            // Exact, case-sensitive match: "True" or "yes" both count as -1, an explicit unlock.
            if(attributes.get("lockScrollX").equals("true"))
            {
                lockScrollX = 1;
            } else {
                lockScrollX = -1;
            }

        } else {
            lockScrollX = 0;
        }

        if(attributes.containsKey("lockScrollY"))
        {
            if(attributes.get("lockScrollY").equals("true"))
            {
                lockScrollY = 1;
            } else {
                lockScrollY = -1;
            }
        } else {
            lockScrollY = 0;
        }



        String camScrollFunction = (String)attributes.get("scrollFunction");
        scrollFunction = -999;
        if(camScrollFunction != null)
        {
            // Case-insensitive linear search; the first matching name wins, so a match at index 2
            // stores 2.
            for(int i = 0 ; i < CameraNode.scrollFunctionNames.length; i++)
            {
                if(camScrollFunction.equalsIgnoreCase(CameraNode.scrollFunctionNames[i])){
                    scrollFunction = i; break;
                }
            }
            if(scrollFunction == -999)
            {
                ErrorHandler.reportWarning("Unrecognized scrollFunction " + camScrollFunction + " for " + properties.get("name"));
            }
        }

        if(attributes.containsKey("lerp"))
        {
            lerp = Float.parseFloat((String) attributes.get("lerp"));
        } else {
            lerp = -999f;
        }

        offsetX = Float.parseFloat(attributes.getOrDefault("offsetX", "-999"));
        offsetY = Float.parseFloat(attributes.getOrDefault("offsetY","-999"));


        if(attributes.containsKey("scale"))
        {
            camScale = 1/ Float.parseFloat((String) attributes.get("scale"));
        } else {
            camScale =  -999f;
        }

        if(attributes.containsKey("maxActivation"))
        {
            // Parsed as a float, then truncated, so "2.9" yields 2.
            maxActivation =  (int)Float.parseFloat((String) attributes.get("maxActivation"));
        } else {
            maxActivation =  -999;
        }



        if(lockScrollX == 1 || lockScrollY ==1)
        {
            //only apply LockDelay when camera is locked
            if(attributes.containsKey("lockDelay"))
            {
                // With an axis locked and lockDelay=1.5 this stores (int)(1.5 * 60) = 90.
                lockDelay =  (int) (Float.parseFloat((String) attributes.get("lockDelay")) * 60f);
            } else {
                lockDelay =  0;
            }
        } else {
            lockDelay = 0;
        }

        if(attributes.containsKey("killPlayerWhenOutOfScreen"))
        {
            killOutOfScreenValue = Integer.parseInt((String) attributes.get("killPlayerWhenOutOfScreen"));
        } else {
            killOutOfScreenValue = -999;
        }


        // Only presence matters: isBonusArea=false still sets the flag to true.
        isBonusArea = attributes.containsKey("isBonusArea") == true;
        isBossArea = attributes.containsKey("isBossArea") == true;

        if(attributes.containsKey("timer"))
        {
            int timerValue = Integer.parseInt((String) attributes.get("timer"));
            timer = new Level(timerValue);
        } else {
            timer = null;
        }

        keepAlive = attributes.containsKey("keepAlive") == true;
    }

    /**
     * Position, scale, scaleMax, locks, scroll function, lerp and offsets are taken only when
     * config defines them; lockDelay, maxActivation, killOutOfScreenValue, both area flags and
     * exitNode are always replaced, even by -999 or null; timer and keepAlive are left as they
     * are. Position components are written into this.position, which must already exist whenever
     * config.position is set.
     */
    public void applyConfig(CamConfig config) {
        if(config == null)
        {
            ErrorHandler.reportWarning("newConfig is null");
        }
        if(config.position != null)
        {
            this.position.x = config.position.x;
            this.position.y = config.position.y;
            this.position.z = config.position.z;
        }
        //override current scale if new one is defined
        if(config.camScale != -999)
        {
            this.camScale = config.camScale;
        }
        if(config.scaleMax != -999)
        {
            this.scaleMax = config.scaleMax;
        } else {
            this.scaleMax = this.camScale;
        }

        if(config.lockScrollX != 0)
        {
            this.lockScrollX = config.lockScrollX;//override if defined in new
        }
        if(config.lockScrollY != 0)
        {
            this.lockScrollY = config.lockScrollY;
        }
        if(config.scrollFunction != -999)  this.scrollFunction = config.scrollFunction;
        if(config.lerp != -999 ) this.lerp = config.lerp;
        if(config.offsetX != -999 ) this.offsetX = config.offsetX;
        if(config.offsetY != -999 ) this.offsetY = config.offsetY;

        this.lockDelay = config.lockDelay;
        this.maxActivation  = config.maxActivation ;
        this.killOutOfScreenValue = config.killOutOfScreenValue;
        this.isBonusArea = config.isBonusArea;
        this.isBossArea = config.isBossArea;
        this.exitNode = config.exitNode;

    }


    /**
     * Values appear exactly as stored, so scales show inverted and unset ones as -999.
     */
    @Override
    public String toString()
    {
        String result = "camPosition:" + position + "\n" +
            "camScale:" + camScale + "\n" +
                        "scaleMax:" + scaleMax + "\n" +
                        "lockX:" + lockScrollX +"\n" +
                        "lockY:" + lockScrollY +"\n" +
                        "scrollFunction:" + scrollFunction +"\n" +
                        "lerp:" + lerp +"\n" +
                        "camOffsetX:" + offsetX +"\n" +
                        "camOffsetY:" + offsetY  ;
        return result;
    }
    public void draw(PolygonSpriteBatch canvas, Vector2 screen, Vector2 drawSettingPosition) {
        drawInfo(canvas, screen, drawSettingPosition, 255, 0, 0, 255);
    }

    /**
     * Draws one text line per defined setting, each 12.5 units below the previous one, at
     * drawSettingPosition relative to screen. Skipped settings take no line, so with only lerp and
     * offsetX set, offsetX lands 12.5 below the start.
     */
    public void drawInfo(PolygonSpriteBatch canvas, Vector2 screen, Vector2 drawSettingPosition, int r, int g, int b, int a) {

        int line = 0;
        if(position != null)
        {
            Bitmap2.drawText(canvas, "camPosition: " + this.position,drawSettingPosition.x - screen.x, drawSettingPosition.y - screen.y + (line * 12.5f), r, g, b, a, 0.5f);
            line++;
        }
        if(this.camScale != -999)
        {
            // Inverts back to the map value: a stored 0.5 is shown as 2.
            Bitmap2.drawText(canvas, "camScale: " + 1/this.camScale, drawSettingPosition.x - screen.x, drawSettingPosition.y - screen.y + (line * 12.5f), r, g, b, a, 0.5f);
            line++;
        }
        if(this.scaleMax != -999)
        {
            Bitmap2.drawText(canvas, "scaleMax: " + 1/this.scaleMax,drawSettingPosition.x - screen.x, drawSettingPosition.y - screen.y + (line * 12.5f), r, g, b, a, 0.5f);
            line++;
        }
        if(this.lockScrollX != 0)
        {
            Bitmap2.drawText(canvas, "lockX: " + (lockScrollX == 1? "TRUE":"FALSE"), drawSettingPosition.x - screen.x, drawSettingPosition.y - screen.y + (line * 12.5f), r, g, b, a, 0.5f);
            line++;
        }
        if(this.lockScrollY != 0)
        {
            Bitmap2.drawText(canvas, "lockY: " + (lockScrollY == 1? "TRUE":"FALSE"), drawSettingPosition.x - screen.x, drawSettingPosition.y - screen.y + (line * 12.5f), r, g, b, a, 0.5f);
            line++;
        }
        if(this.scrollFunction != -999)
        {
            // Shows the scroll function by name rather than by index.
            Bitmap2.drawText(canvas, "scrollFunction: " + CameraNode.scrollFunctionNames[scrollFunction], drawSettingPosition.x - screen.x, drawSettingPosition.y - screen.y + (line * 12.5f), r, g, b, a, 0.5f);
            line++;
        }
        if(this.lerp != -999 )
        {
            Bitmap2.drawText(canvas, "lerp: " + lerp, drawSettingPosition.x - screen.x, drawSettingPosition.y - screen.y + (line * 12.5f), r, g, b, a, 0.5f);
            line++;
        }

        if(this.offsetX != -999)
        {
            Bitmap2.drawText(canvas, "camOffsetX: " + offsetX, drawSettingPosition.x - screen.x, drawSettingPosition.y - screen.y + (line * 12.5f), r, g, b, a, 0.5f);
            line++;
        }
        if(this.offsetY != -999 )
        {
            Bitmap2.drawText(canvas, "camOffsetY: " + offsetY, drawSettingPosition.x - screen.x, drawSettingPosition.y - screen.y + (line * 12.5f), r, g, b, a, 0.5f);
            line++;
        }
        if(this.maxActivation != -999)
        {
            Bitmap2.drawText(canvas, "maxActivation: " + maxActivation, drawSettingPosition.x - screen.x, drawSettingPosition.y - screen.y + (line * 12.5f), r, g, b, a, 0.5f);
            line++;
        }
        if(this.killOutOfScreenValue != -999)
        {
            Bitmap2.drawText(canvas, "killPlayerWhenOutOfScreen: " + killOutOfScreenValue, drawSettingPosition.x - screen.x, drawSettingPosition.y - screen.y + (12.5f * line), r, g, b, a, 0.5f);
            line++;
        }

    }


    /**
     * Builds a new Vector2 from the source position and copies the scale, lock, scroll, lerp,
     * offset and kill settings; maxActivation, lockDelay, timer, exitNode, keepAlive and both area
     * flags keep their field defaults.
     */
    public CamConfig(CamConfig config) {
        //make a new copy
        try{
            position = new Vector2(config.position) ;
            camScale = config.camScale;
            scaleMax = config.scaleMax;
            this.lockScrollX = config.lockScrollX;
            this.lockScrollY = config.lockScrollY;
            scrollFunction  = config.scrollFunction;
            lerp = config.lerp;
            offsetX = config.offsetX;
            offsetY = config.offsetY;
            killOutOfScreenValue = config.killOutOfScreenValue;

        } catch(NullPointerException npe) {
            // Reached when config is null or any read above throws a NullPointerException; every
            // field set in the try block is then overwritten with these defaults centred on the
            // player.
            Log2.log("SETTING CAMNODE DEFAULT VALUES BECAUSE OF NULLPOINTER EXCEPTION");

            //just copy from currentPlayer/cameraPosition
            position = new Vector2(GameplayScreen.player.position) ;
            // An unscaled view, since 1 is its own reciprocal.
            camScale = 1;
            scaleMax = 1;
            lockScrollX = -1; //for default-values lockX/Y is default off
            lockScrollY = -1;
            scrollFunction = 1;
            lerp = 0.1f;
            offsetX = 0.5f;
            offsetY = 0.7f;
            killOutOfScreenValue = - 999;

        }
    }
}
