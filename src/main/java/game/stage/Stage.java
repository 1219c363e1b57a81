/*
 * Runs the level HUD as static state: a circular health gauge under the player's skin image, a
 * lives label, a glide arrow, stacked HudContainers, and an optional health bar. init must run
 * before update or render, because it sets the images and the container list; reset sets them back
 * to null. Each update eases the gauge angle toward the health fraction. Whenever the gauge angle
 * moves more than 1, opacity returns to 255 and the 3000 countdown restarts. Containers take slots
 * 0–4 through addContainer and are removed once hidden.
 */
package game.stage;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import app.collision.ClassRegistry;
import app.collision.MathUtils;
import app.collision.Quad;
import game.graphics.Bitmap2;
import game.graphics.ObjectList;
import game.level.Assets;
import game.level.GameApp;
import game.level.GameConfig;
import game.level.GameplayScreen;
import app.game.player.Player2;
import app.tools.Log2;

public class Stage
{
	public static Bitmap2 skinImage;
	public static Bitmap2 baseImage;
	public static Bitmap2 topImage;
	public static Bitmap2 bodyImage;
	public static Bitmap2 arrowImage;

	public static Quad spriteSheet;

	public static float angle;

	public static float offsetX;
	public static float offsetY;
	public static float lastAngle;
	public static float scale;
	public static float baseAngle;

	public static int tintR;
	public static int tintG;
	public static int tintB;
	public static int alpha;

	public static ObjectList<HudContainer> containers;

	public static int timeLeft;
	public static int opacity;

	public static HealthBar vehicle;

	public static Bitmap2 logo;
	
	public static void reset()
	{
		skinImage = null;
		baseImage = null;
		topImage = null;
		bodyImage = null;
		arrowImage = null;

		spriteSheet = null;

		angle = 0;

		offsetX = 0;
		offsetY = 0;
		lastAngle = 0;
		scale = 0;
		baseAngle = 0;

		tintR = 0;
		tintG = 0;
		tintB = 0;
		alpha = 0;

		containers = new ObjectList<HudContainer>();

		timeLeft = 0;
		opacity = 0;

		vehicle = null;

		logo = null;
	}
	
	public static void drawLabel(PolygonSpriteBatch c)
	{
		if(!GameConfig.showHints)
		{
			// With hints off, the live lives count is shown. With hints on, a fixed string is
			// drawn instead.
			Assets.font.drawTextAt("x" + Player2.lives, c, 75, 55, 255, 255, 255, opacity);
		}
		else
		{
			Assets.font.drawTextAt("x`", c, 75, 55, 255, 255, 255, opacity);
		}
	}
	

	
	public static void render(PolygonSpriteBatch c)
	{
		renderContainers(c);
		drawOverlay(c);
		
		if(vehicle != null)
		{
			vehicle.render(c);
		}
	}
	
	public static void selectSkinImages()
	{
		switch(GameApp.getSelectedSkin())
		{
			case Classic:
				skinImage = Assets.playerHeadMainImage;
				break;
	
			case AlienMale:
				skinImage = Assets.candousImage;
				break;
	
			case Bunny:
				skinImage = Assets.bunnyImage;
				break;
				
			case AlienFemale:
				skinImage = Assets.angelaImage;
				break;
				
			case Colour:
				skinImage = Assets.rainbowImage;
				break;
				
			case Hip:
				skinImage = Assets.bubbluImage;
				break;
				
			default:
				// Any skin not listed falls back to the default head image.
				skinImage = Assets.playerHeadImage;
				break;
		}
	}
	
	public static void init()
	{
		selectSkinImages();

		baseImage = Assets.headerBaseImage;
		topImage = Assets.headerShineImage;
		bodyImage = Assets.halfCircleImage;
		arrowImage = Assets.flyingInnerImage;

		containers = new ObjectList<HudContainer>();

		// draw offset of the body image
		offsetX = 7;
		offsetY = 5;

		scale = 2;
		baseAngle = 0;

		spriteSheet = new Quad(skinImage);

		opacity = 255;
		// The countdown drops by 16 per update while opacity is 255 and clamps at 0, so 3000
		// reaches zero after 188 updates.
		timeLeft = 3000;

		loadAssets();
	}
	
	public static void loadAssets()
	{
		FruitHud.create();
		WeaponHud.create();
		
		GlideHud.create();
		GlideHud.fill();
	}

	public static void update()
	{
		GlideHud.getInstance().updateLayout();
		
		if(opacity == 255)
		{
			timeLeft -= 16;
		}

		timeLeft = timeLeft < 0 ? 0 : timeLeft;

		// Health is mapped onto 0–359.9999 and eased with factor 0.1. For example, 50 of 100
		// health targets 179.99995.
		angle = MathUtils.interpolate(angle, ((GameplayScreen.player.health / (float) (GameplayScreen.player.getMaxHp())) * 359.9999f), 0.1f);
		angle = angle < 0 ? 0 : angle;
		angle = angle > 359.999f ? 359.999f : angle;

		// The change is compared against the previous update's angle, so a slow enough ease does
		// not reset opacity.
		if(Math.abs(angle - lastAngle) > 1)
		{
			opacity = 255;
			timeLeft = 3000;
		}

		removeDeadContainers();

		// lastAngle is saved only after the comparison, so the next update measures from this
		// value.
		lastAngle = angle;

		if(vehicle != null)
		{
			vehicle.update();
		}
	}
	
	public static void removeDeadContainers()
	{
		for(int i = 0; i < containers.size(); i++)
		{
			HudContainer cnt = containers.get(i);
			// Every container is ticked here, whether or not it is removed.
			cnt.tick();

			if(cnt.isHidden())
			{
				Log2.log("Removing " + cnt);
				containers.remove(i);
				// Clearing disabled lets the same container pass addContainer again later.
				cnt.disabled = false;
			}
		}
	}
	
	public static void drawArrow(PolygonSpriteBatch c, float angle)
	{
		try
		{
			Bitmap2.drawImage(c, arrowImage, 2, 0, angle, 90, 1.0f, 1.0f, 0, 199, 255, 255);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			Log2.log("");
		}
	}
	
	public static int findFreeSlot()
	{
		// This returns the lowest of five slots that no container uses, or 5 when all are taken.
		for(int i = 0; i < 5; i++)
		{
			boolean free = true;
			for(int k = 0; k < containers.size(); k++)
			{
				if(containers.get(k).index == i)
				{
					free = false;
					break;
				}
			}

			if(free)
			{
				return i;
			}
		}

		Log2.log("All container positions are occupied!!!");
		return 5;
	}
	
	public static void registerSelf()
	{
		// Registers the Stage class with the registry, passing null and true.
		ClassRegistry.register(Stage.class, null, true);
	}

	public static void renderContainers(PolygonSpriteBatch c)
	{
		// Containers are drawn from last to first, so the earliest one added ends up on top.
		for(int i = containers.size() - 1; i >= 0; i--)
		{
			containers.get(i).draw(c);
		}
	}
	
	public static void drawOverlay(PolygonSpriteBatch c)
	{
		drawLabel(c);

		// The layering runs label, base, arrow, gauge body, shine, and finally the skin image on
		// top.
		Bitmap2.draw(c, baseImage,	0, 0, 255, 255, 255, opacity);

		drawArrow(c, GlideHud.angle2);

		drawBase(c, angle);

		Bitmap2.draw(c, topImage, 0, 0, 255, 255, 255, opacity);
		Bitmap2.draw(c, skinImage, 0, 0, 255, 255, 255, opacity);
	}
	
	public static void drawBase(PolygonSpriteBatch c, float angle)
	{
		updateTint(angle);

		alpha = opacity;

		try
		{
			Bitmap2.drawImage(c, bodyImage, (int)offsetX, (int)offsetY, angle, 90, 1.0f, 1.0f, tintR, tintG, tintB, alpha);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			Log2.log("");
		}
	}
	
	public static void updateTint(float angle)
	{
		// Angles of 180 and above use one colour ramp and angles below 180 use another, so the
		// tint switches ramp at exactly 180.
		if(angle >= 180)
		{
			tintR = (int)MathUtils.interpolateAt((260 + 100), (260 - 260), angle, 180, 255);
			tintG = (int)MathUtils.interpolateAt((260 + 100), (260 - 5), angle, 180, 255);
			tintB = (int)MathUtils.interpolateAt((260 + 100), (260 - 260), angle, 180, 0);
		}
		else
		{
			tintR = (int)MathUtils.interpolateAt((260 - 80), (260 - 5), angle, 0, 255);
			tintG = (int)MathUtils.interpolateAt((260 - 80), (260 - 5), angle, 0, 0);
			tintB = (int)MathUtils.interpolateAt((260 - 80), (260 - 260), angle, 0, 0);
		}

		// drawBase overwrites alpha with opacity right after this call.
		alpha = 255;
	}
	
	public static void addContainer(HudContainer cnt)
	{
		// A disabled container is already in the list, so returning here keeps it from being added
		// twice.
		if(cnt.disabled)
		{
			return;
		}

		cnt.index = findFreeSlot();
		// The container is stacked past the base image. For example, slot 2 with image width 40
		// and base width 100 gives y = 180.
		cnt.y = cnt.index * cnt.image.getWidth() + baseImage.getWidth();

		containers.add(cnt);
		cnt.disabled = true;
	}
}
