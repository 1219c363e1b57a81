/*
 * Utilities store screen: it loads a skeleton atlas and its data, centres the skeleton on screen,
 * and reads named bones to place one HatItem for each product with its icon and description. The
 * constructor's order is required: the atlas and skeleton data must exist before the
 * SkeletonDrawer, and the bones must be found before the items are built from their positions.
 * Touch input works as a press-and-scroll cycle. onTouchDown claims a pointer, onDrag moves the
 * items, and onTouchUp releases the pointer and, unless the gesture was a scroll, handles select,
 * back or item taps.
 */
package app.store.hat;

import animation.skeleton.Bone;
import animation.skeleton.SkeletonData;
import animation.skeleton.SkeletonJsonLoader;
import engine.core.EventQueue;
import engine.core.graphics.sprite.Canvas;
import engine.core.graphics.sprite.SkeletonAtlas;
import app.collision.Button;
import app.collision.GameManager;
import app.collision.Screen;
import game.graphics.Bitmap2;
import game.graphics.ScreenListener;
import game.graphics.SkeletonDrawer;
import game.level.Assets;
import game.level.GameApp;
import game.level.GameProgress;

public class UtilitiesStoreScreen extends BaseScreen implements ScreenListener
{
	/**
	 * Holds four or seven products, depending on the unlimited lives pack, in display order; draw,
	 * update and the touch handlers walk it, and dispose sets it to null.
	 */
	public HatItem[] items;
	public Bitmap2 oneUpIcon;
	public Bitmap2 twoUpIcon;
	public Bitmap2 fiveUpIcon;
	public Bitmap2 waterIcon;
	public Bitmap2 spareIcon;
	public Bitmap2 halfPriceIcon;
	public Bitmap2 tenSecBonusIcon;
	public Bitmap2 bossRushIcon;
	/**
	 * Only used to read bone positions while the items are built; draw paints the items alone,
	 * never this skeleton.
	 */
	public SkeletonDrawer stage;
	public Bone oneUpProduct;
	public Bone twoUpProduct;
	public Bone fiveUpProduct;
	public Bone bossRushProduct;
	public Bone waterProduct;
	public Bone halfPriceProduct;
	public Bone bonusTimerProduct;
	
	public SkeletonAtlas atlas;
	public SkeletonData skeleton;
	/**
	 * Constructor order matters: the atlas comes first, then the drawer, then the bones, and the
	 * items last.
	 */
	public UtilitiesStoreScreen(int screenId, Screen host)
	{
		super(screenId, host);
		
		initAtlas();
		initIcons();
		stage = new SkeletonDrawer(this, atlas, skeleton);
		stage.skeleton.setPosition(GameManager.screenWidth/2, GameManager.screenHeight/2);
		
		initProducts();		
		initItems();		
	}
	
	
	@Override
	public void onDrag(int pointerId, int x, int y)
	{		
		// While a global drag or scroll flag is set, a drag from any pointer moves the items;
		// otherwise only the pointer that started the press does.
		if(Resources.anyPointerDrag || Resources.anyPointerScroll)
		{
			dragItems(x,y,items);
		}
		else if(pressedId == pointerId)
		{
			dragItems(x,y,items);
		}
	}

	
	@Override
	public void draw(Canvas canvas)
	{
		for(HatItem item: items)
		item.draw(canvas);          
	}

	@Override
	public void onShow()
	{
		resetSelection();	
	}

	@Override
	public void onSelect()
	{
		GameApp.playClickSound();
		// State 3 on the first item means selection was already applied, so the loop is skipped;
		// the click sound still plays.
		if(items[0].getState() == 3)
			return;		
		for(HatItem item: items)
			item.setState(3);
	}

	@Override
	public void onPause()
	{	
		// Guards against a pause arriving after dispose has set items to null.
		if(items == null)
			return;		
		for(HatItem item: items)
			item.updateLabels();
	}

	@Override
	public void update()
	{

		for(HatItem item: items)
			item.update();	
		
		// -999 means no pointer is held, so the items are only bounced once the finger is lifted.
		if(pressedId == -999)
		{
			bounceItems(items, 0.10f);
		}
		
		if(GameManager.isReady)
		{
		}
		
	}

	@Override
	public boolean onButtonPressed(Button button)
	{

		// Any button press clears the active screen and reports the event as not consumed.
		Resources.setScreen((BaseScreen)null);		
		return false;
	}

	@Override
	public boolean onButtonReleased(Button button)
	{	
		return false;
	}

	
	@Override
	public void onTouchUp(int pointerId, int x, int y)
	{
		if(pressedId == pointerId)
		{
			pressedId = -999;
			// A release after moving more than 10 units counts as a scroll and triggers no tap.
			if(scrollDistance > 10)
				return;
		}
			
		// Select and back are checked separately, so a point inside both would fire both.
		if(Resources.selectButton.contains(x, y) && GameManager.isReady)
			onSelect();
		if(Resources.backButton.contains(x, y))
		{
			GameApp.playClickSound();
			Resources.setScreen(Resources.storeScreen);
		}
		else
		{
			for(HatItem item: items)		
				item.onTap(x, y);
		}
		
	}
	@Override
	public void onTouchDown(int pointerId, int x, int y)
	{
		// Only the first pointer down starts a press; further pointers are ignored until it is
		// released.
		if(pressedId == -999)
		{
		  pressedId = pointerId;
		  lastTouch = x;
		  scrollDistance = 0;
		}
		
	}

	@Override
	public void onLeave()
	{
		
	}

	@Override
	public void onItemSelected(int itemIndex)
	{

	}
		
	public void resetSelection()
	{
		// Called on each show, so returning to the screen clears item states and any stale press.
		for(HatItem item: items)		
			item.setState(0);	
		pressedId = -999;
	}

	@Override
	public void dispose()
	{
	stage = null;
	items = null;
	oneUpIcon = null;
	twoUpIcon = null;
	fiveUpIcon = null;
	waterIcon = null;
	spareIcon = null;
	halfPriceIcon = null;
	tenSecBonusIcon = null;	
	bossRushIcon = null;
	
	}

	@Override
	public void onPriceLoaded(int itemIndex, float price, String skuID)
	{
	
		
	}

	public final void initProducts()
	{				
		// Each name must exist in the skeleton data, because initItems reads positions from these
		// bones with no null check.
		oneUpProduct = stage.skeleton.findBone("1Up");
		twoUpProduct = stage.skeleton.findBone("2Up");
		fiveUpProduct = stage.skeleton.findBone("5Up");
		waterProduct = stage.skeleton.findBone("stone");
		halfPriceProduct = stage.skeleton.findBone("reduceCostofProducts");
		bonusTimerProduct = stage.skeleton.findBone("10secForbonusLevels");	
		bossRushProduct = stage.skeleton.findBone("bossRushmode");
	}
	
	public final void initIcons()
	{
		oneUpIcon = new Bitmap2("Images/GUI/products/Utilities/OneUp.png");
		twoUpIcon = new Bitmap2("Images/GUI/products/Utilities/TwoUp.png");
		fiveUpIcon = new Bitmap2("Images/GUI/products/Utilities/FiveUp.png");
		waterIcon = new Bitmap2("Images/GUI/products/Utilities/Bubble.png");
		halfPriceIcon = new Bitmap2("Images/GUI/products/Utilities/HalfPriceOff.png");
		tenSecBonusIcon = new Bitmap2("Images/GUI/products/Utilities/TenSecBonusLevel.png");
		bossRushIcon = new Bitmap2("Images/GUI/products/Utilities/bossRush.png");
		
	}
	
	public final void initAtlas()
    { 
		// Loads only once; a repeat call reuses the existing atlas and skeleton data.
		if(atlas == null)
		{				
			atlas = Assets.loadTexture("Images/GUI/storeScreen/utilities/skeleton" + ".atlas");
			SkeletonJsonLoader json = new SkeletonJsonLoader(atlas);
			json.setScale(1.0f);		
			skeleton = json.readSkeletonData(EventQueue.FileStore.resolve("Images/GUI/storeScreen/utilities/skeleton" + ".json"));
		}
		
    }
	public final void initItems()
	{
		String[] oneUpDescription = {"Gives you 1 additional Life, for next play."};		
		String[] twoUpDescription = {"Gives you 2 additional Lives, for next play."};				
		String[] fiveUpDescription = {"Gives you 5 additional Lives, for next play."};
		String[] waterDescription = {"Gives you 10 additional water."};		
		String[] spareDescription = {"Gives you 10 additional iceballs."};	
		String[] spareDescription2 = {"Gives you 10 additional boomerangs."};
		String[] halfPriceDescription = {"Reduces cost of all store products by half."};
		String[] bonusTimerDescription = {"Gives you additional 10 seconds for all bonus levels."};
		String[] bossRushDescription = {"Unlock Boss Rush mini game."};		
		String[] levelSkip = {"Unlock Next Level."};	
		
		// Each item sits at the skeleton origin plus the bone's world X, with the bone's world Y
		// subtracted. For example, with the skeleton at (400, 240) and a bone at (-100, 50), the
		// item goes to (300, 190).
		HatItem oneUp = HatItem.createItem(19,stage.skeleton.getX()+ oneUpProduct.getWorldX(),stage.skeleton.getY() + - oneUpProduct.getWorldY(),this,oneUpIcon, oneUpDescription,"1up");
		HatItem twoUp = HatItem.createItem(20,stage.skeleton.getX()+ twoUpProduct.getWorldX(),stage.skeleton.getY() + - twoUpProduct.getWorldY(),this,twoUpIcon, twoUpDescription,"2up");
		HatItem fiveUp = HatItem.createItem(21,stage.skeleton.getX()+ fiveUpProduct.getWorldX(),stage.skeleton.getY() + - fiveUpProduct.getWorldY(),this,fiveUpIcon, fiveUpDescription,"5Up");
		HatItem water = HatItem.createItem(22,stage.skeleton.getX()+ waterProduct.getWorldX(),stage.skeleton.getY() + - waterProduct.getWorldY(),this,waterIcon, waterDescription,"Water");	
		HatItem halfPrice = HatItem.createItem(27,stage.skeleton.getX()+ halfPriceProduct.getWorldX(),stage.skeleton.getY() + - halfPriceProduct.getWorldY(),this,halfPriceIcon, halfPriceDescription,"50% off");
		HatItem bonusTimer = HatItem.createItem(25,stage.skeleton.getX()+ bonusTimerProduct.getWorldX(),stage.skeleton.getY() + - bonusTimerProduct.getWorldY(),this,tenSecBonusIcon, bonusTimerDescription,"Bonus Timer");
		HatItem bossRush = HatItem.createItem(26,stage.skeleton.getX()+ bossRushProduct.getWorldX(),stage.skeleton.getY() + - bossRushProduct.getWorldY(),this,bossRushIcon, bossRushDescription,"Boss Rush");
		// the life items are left out of the store while this is set
		if(GameProgress.unlimitedLivesPack != null)
			items =  new HatItem[]{water,halfPrice, bonusTimer,bossRush};
		else
		items =  new HatItem[]{oneUp, twoUp, fiveUp, water,halfPrice, bonusTimer,bossRush};
		
		
		// Keys are set after the array is built; this works because the array holds the same item
		// objects.
		oneUp.productKey = "oneUp";
		twoUp.productKey = "twoUp";
		fiveUp.productKey = "fiveUp";
		water.productKey = "stone";
		halfPrice.productKey = "halfcostStoreitem";
		bonusTimer.productKey = "tensecBonusLevel";
		bossRush.productKey = "bossRush";

	
		
		// Lays out only the items in the final array, so any excluded life items get no position.
		layoutItems(items);
	}

}
