/*
 * Builds one selectable store tile: a shared Spine "palette" skeleton with a localized name label,
 * a price/level text block, optional badge, a looping stars skeleton and an optional bundle
 * skeleton that shows the hat itself. createItem (or createOwnedItem, which wraps it) wires
 * everything together, then updateLabels reads ShopManager to build the text and updateSlots picks
 * the button attachments. Each frame update derives label, badge and child-skeleton positions from
 * bone world transforms and draw renders them in a fixed order. The static atlas, skeleton data
 * and yOffset are shared by every item, so reset and the constructor affect all tiles.
 */
package app.store.hat;

import app.game.collision.Actor;
import app.collision.Camera;
import app.collision.TextBlock;
import app.collision.Vector2;
import game.graphics.Bitmap2;
import game.graphics.ScreenListener;
import game.graphics.SkeletonDrawer;
import game.level.Assets;
import game.level.GameApp;
import game.store.ShopManager;
import app.store.popup.StorePopup;
import app.game.locale.Localization;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;

public class HatItem extends Actor
{
  /**
   * Loaded once by loadAtlas and reused by every tile's drawer; reset nulls it so the next
   * constructor reloads it.
   */
  public static TextureAtlas atlas;
  public static SkeletonData skeletonData;
  public static final String[] animationNames = {"entry","idle","clicked","exit"};
  /**
   * Vertical lift applied to the bundle skeleton above the products bone; every constructor sets
   * it to 50 and reset sets it to 0 for all items.
   */
  public static float yOffset;
  /**
   * Indexed by the third entry of slotIndices; entry 0 is null, so state 0 hides the equip
   * attachment.
   */
  public static final String[] equipSlotNames = { null, "localize_EQUIPPED_greenBorder", "localize_AVAILABLE_yellowBorder" };
  public static final String[] purchaseSlotNames = {
      "localize_BUY_greenBorder",
      "localize_UPGRADE_greenBorder",
      "localize_BUY_greyBorder",
      "localize_UPGRADE_greyBorder",
      "localize_PURCHASE_yellowBorder",
      "localize_UPGRADE_yellowBorder",
      "localize_UNLOCK_greyBorder",
      "localize_UNLOCK_yellowBorder"
  };
  /**
   * Index 1 is used when GameApp.flagS is set, index 0 otherwise.
   */
  public static final String[] paletteNames = { "palette","panal" };
  /**
   * Width of the name label in pixels; half of it (65) is subtracted to centre that label on the
   * header bone.
   */
  public int width;
  public String itemName;
  public Vector2 baseOffset;
  public SkeletonDrawer bundleSkeleton;
  public float scale;
  /**
   * Bones looked up by name in createItem; their world transforms anchor the badge, bundle
   * skeleton, name and price text each update.
   */
  public Bone headerLabel;
  public Bone productsLabel;
  public Bone descriptionLabel;
  public TextBlock titleLabel;
  public TextBlock priceLabel;
  public Bitmap2 badge;
  public Vector2 badgePosition;
  public Vector2 badgeOffset;
  public Vector2 productsPosition;
  public Vector2 infoPosition;
  public TextBlock nameLabel;
  /**
   * Copy of the badge-related bone scale is kept in productsPosition, not here; this and
   * descriptionOffset are plain additive offsets applied in update.
   */
  public Vector2 priceOffset;
  public Vector2 descriptionPosition;
  public Vector2 descriptionOffset;
  public Vector2 headerPosition;
  public boolean owned;
  /**
   * Three states from getSlotIndices, refreshed by updateLabels and consumed by updateSlots.
   */
  public int[] slotIndices;
  public SkeletonDrawer starsSkeleton;
  public String[] itemNames;
  /**
   * Stays null when createItem gets no screen, and onSelect then opens no popup.
   */
  public BaseScreen hatScreen;
  public int index;

  public HatItem(int id)
  {
    super(id);
    baseOffset = new Vector2();
    badgePosition = new Vector2();
    badgeOffset = new Vector2();
    productsPosition = new Vector2();
    infoPosition = new Vector2();
    priceOffset = new Vector2();
    descriptionPosition = new Vector2();
    descriptionOffset = new Vector2();
    headerPosition = new Vector2();
    // Writing the static here means any newly built item undoes an earlier reset of yOffset.
    HatItem.yOffset = 50.0f;
    scale = 0.6f;
    // Non-English text is drawn smaller, 0.5 instead of 0.6, for the name label built in
    // createItem.
    if(Localization.getCurrentLanguage()!=Localization.Language.english)
    {
        scale = 0.5f;
    }
    width = 130;
    loadAtlas();
  }
  
  /**
   * The steps are ordered: the drawer must exist before the camera, bones and palette attachment
   * are read from its skeleton, and the bones and itemNames must be set before updateLabels and
   * update use them.
   */
  public static HatItem createItem(int item_id,float position_x,float position_y,BaseScreen hatScreen,Bitmap2 badge,String[] itemNames,String itemName) {
 		final HatItem item = new HatItem(item_id);
 		item.setAnimation(HatItem.animationNames);
 		item.drawer = new SkeletonDrawer(item, HatItem.atlas, HatItem.skeletonData);
 		item.drawer.update();
 		item.camera = new Camera(item.drawer.skeleton);
 		item.setPosition((int) position_x, (int) position_y);
 		if (hatScreen != null) {
 			item.listener = (ScreenListener) hatScreen;
 			item.hatScreen = hatScreen;
 		}
 		// The same palette choice is made again in createOwnedItem.
 		if (GameApp.flagS) {
 			item.drawer.skeleton.setAttachment(
 					"palette", HatItem.paletteNames[1]);
 		} else {
 			item.drawer.skeleton.setAttachment(
 					"palette", HatItem.paletteNames[0]);
 		}
 		item.badge = badge;
 		item.headerLabel = item.drawer.skeleton.findBone("header");
 		item.productsLabel = item.drawer.skeleton.findBone("products");
 		// Index 0 selects the "entry" animation from the list just set.
 		item.setAnimation(0);
 		Assets.loadStarsSkeleton();
 		item.starsSkeleton = new SkeletonDrawer(item, Assets.storeStarsAtlas, Assets.storeStarsData);
 		item.starsSkeleton.setAnimation("stars", true);
 		// Stores ShopManager.isLocked for this id.
 		item.owned = ShopManager.isLocked(item_id);
 		item.descriptionLabel = item.drawer.skeleton.findBone("description");
 		item.itemName = itemName;
 		item.itemNames = itemNames;
 		item.nameLabel = new TextBlock(Resources.defaultFont, item.width, 100,itemName, item.scale);
 		item.nameLabel.setHAlign(1);
 		// Within one update call the badge and bundle positions are read before drawer.update
 		// refreshes bone transforms, so repeated calls let every derived position settle on
 		// current bone values.
 		item.updateLabels();
 		item.update();
 		item.update();
 		item.update();
 		
 		return item;
 	}

  public static void reset()
  {
    // Clears the shared data so the next loadAtlas call reads the atlas and JSON again.
    HatItem.yOffset = 0.0f;
    HatItem.atlas = null;
    HatItem.skeletonData = null;
  }
  
  public static void loadAtlas() {
	  // Lazy load: only the first call after start or reset reads the files; later calls return
	  // immediately.
	  if (atlas == null) {
	      HatItem.atlas = Assets.loadAtlas("Images/GUI/storeScreen/palette/skeleton" + ".atlas");
	      SkeletonJson loader = new SkeletonJson(HatItem.atlas);
	      loader.setScale(1.0f);
	      HatItem.skeletonData = loader.readSkeletonData(Gdx.files.internal("Images/GUI/storeScreen/palette/skeleton" + ".json"));
	    }
  }

  @Override
  public void draw(PolygonSpriteBatch canvas)
  {
    // While the entry delay is counting down nothing is drawn.
    if(timer>0.0f)
    {
      return;
    }
    // Draw order sets layering: palette, name, stars, badge, camera overlay, bundle skeleton, then
    // price text on top.
    SkeletonDrawer.draw(canvas, drawer.skeleton);
    this.nameLabel.draw(canvas, this.headerPosition.x, this.headerPosition.y);
    SkeletonDrawer skeleton = this.starsSkeleton;
    if(skeleton!=null)
    {
      SkeletonDrawer.draw(canvas, skeleton.skeleton);
    }
    Bitmap2 badge = this.badge;
    if(badge!=null)
    {
      // The badge is drawn at the position computed in update, with half its height and half its
      // width as the extra arguments and the products bone scale from productsPosition.
      Bitmap2.draw(canvas, badge, this.badgePosition.x, this.badgePosition.y, (float)(badge.getHeight() / 2), (float)(this.badge.getWidth() / 2), 0.0f, this.productsPosition.x, this.productsPosition.y);
    }
    this.camera.draw(canvas, Vector2.ZERO);
    SkeletonDrawer skeleton2 = this.bundleSkeleton;
    if(skeleton2!=null)
    {
      SkeletonDrawer.draw(canvas, skeleton2.skeleton);
    }
    if(this.titleLabel!=null)
    {
      this.priceLabel.draw(canvas, this.descriptionPosition.x, this.descriptionPosition.y);
    }
  }

  /**
   * Order is equip, purchase, upgrade; updateSlots uses entry 0 for the purchase button layout and
   * entry 2 for the equip attachment.
   */
  public int[] getSlotIndices( int id)
  {
    return new int[] { ShopManager.getEquipState(id), ShopManager.getPurchaseState(id), ShopManager.getUpgradeState(id) };
  }
  
  @Override
  public void onSelect()
  {
    super.onSelect();
    int stateId = this.stateId;
    // item 206 is the watch-ad item
    if(stateId != 206)
    {
      if(this.hatScreen!=null)
      {
        // Items built with a name list get the detailed popup with title and a cloned price block,
        // so the popup cannot change this tile's own label.
        if(this.itemNames!=null && this.itemNames.length>0)
        {
          Resources.show(StorePopup.create(stateId, this.hatScreen, this.titleLabel, this.priceLabel.clone()));
        }
        else
        {
          Resources.show(StorePopup.create(this.stateId, this.hatScreen));
        }
      }
    }
    else
    {
      ShopManager.buyItem(stateId, StorePopup.create(stateId, this.hatScreen, this.titleLabel, this.priceLabel.clone()));
    }
  }

@Override
  public void update()
  {
    if(this.timer>0.0f)
    {
      // Example: a timer of 50 becomes about 33.3, 16.7, 0.0002 and then negative, so the first
      // four calls return and the fifth proceeds.
      this.timer -= 16.6666f;
      return;
    }
    // copy state from the target as selected by the flag bits
    short flags = this.flags;
    // Bits 0x4, 0x8 and 0x10 independently copy the target's position, scale and skin onto the
    // root bone or skeleton.
    if(flags!=0 && this.target!=null)
    {
      if((flags & 0x4)!=0)
      {
        this.drawer.skeleton.getRootBone().setPosition(this.target.getX(), this.target.getY());
      }
      if((this.flags & 0x8)!=0)
      {
        this.drawer.skeleton.getRootBone().setScale(this.target.getScale());
      }
      if((this.flags & 0x10)!=0)
      {
        this.drawer.skeleton.setSkin(this.target.getSkin().getName());
      }
    }
    if(this.badge!=null)
    {
      // Bone Y is negated and added to the skeleton Y, giving screen-space coordinates; the badge
      // is shifted left by half its height and up by a quarter of its width, plus badgeOffset.
      this.badgePosition.x = this.productsLabel.getWorldX()+this.drawer.skeleton.getX()-this.badge.getHeight()/2+this.badgeOffset.x;
      this.badgePosition.y = -this.productsLabel.getWorldY()+this.drawer.skeleton.getY()-this.badge.getWidth()/4+this.badgeOffset.y;
      // The products bone scale is stored here and later passed to the badge draw call.
      this.productsPosition.x = this.productsLabel.getScaleX();
      this.productsPosition.y = this.productsLabel.getScaleY();
    }
    SkeletonDrawer skeleton = this.bundleSkeleton;
    if(skeleton!=null)
    {
      skeleton.update();
      // Uses the same formula as createOwnedItem, so the bundle follows the products bone plus the
      // shared yOffset.
      this.bundleSkeleton.skeleton.setPosition(this.productsLabel.getWorldX()+this.drawer.skeleton.getX(), -this.productsLabel.getWorldY()+this.drawer.skeleton.getY()+HatItem.yOffset);
    }
    SkeletonDrawer skeleton2 = this.starsSkeleton;
    if(skeleton2!=null)
    {
      // Stars sit 30 units below the palette skeleton origin.
      skeleton2.skeleton.setPosition(this.drawer.skeleton.getX(), this.drawer.skeleton.getY()-30.0f);
      this.starsSkeleton.update();
    }
    // A pressedId of -999 freezes the palette animation and the header position.
    if(this.pressedId!=-999)
    {
      this.drawer.update();
      this.camera.update();
      this.headerPosition.x = this.headerLabel.getWorldX()+this.drawer.skeleton.getX()-this.width/2;
      // Name text is placed 25 units below the flipped header bone Y.
      this.headerPosition.y = -this.headerLabel.getWorldY()+this.drawer.skeleton.getY()+25.0f;
    }
    if(this.descriptionLabel!=null)
    {
      // Centres the price block on the description bone by subtracting half its width, then adds
      // descriptionOffset and 20.
      this.descriptionPosition.x = this.descriptionLabel.getWorldX()+this.drawer.skeleton.getX()-this.priceLabel.width/2+this.descriptionOffset.x;
      this.descriptionPosition.y = -this.descriptionLabel.getWorldY()+this.drawer.skeleton.getY()+this.descriptionOffset.y+20.0f;
      // The price text line scale follows the description bone's X scale.
      this.priceLabel.lineScale = this.descriptionLabel.getScaleX();
    }
  }

  public void updateLabels()
  {
    String fullText = "";
    int hatid = stateId;
    // A negative id gets no equip or purchase button and an empty price block, and slotIndices
    // stays unset, so updateSlots is skipped.
    if(hatid < 0)
    {
      this.drawer.skeleton.setAttachment("equipSlot", null);
      this.drawer.skeleton.setAttachment("purchaseSlot", null);
      this.priceLabel = new TextBlock(Resources.defaultFont, 150, 100, "", 1.0f);
    }
    else
    {
      this.slotIndices = this.getSlotIndices(hatid);
      String text = "" + ShopManager.getPriceText(stateId);
      // costLevel is one more than ShopManager.getItemCost; it picks the name and feeds the level
      // line.
      int costLevel = ShopManager.getItemCost(stateId) + 1;
      
      int level = costLevel;
      String levelText = "";
      if (this.itemNames != null && this.itemNames.length > 0) {
    	  // Levels past the end reuse the last name; with a one-entry list every level of 0 or
    	  // more shows that entry.
    	  if (level >= itemNames.length){
    		  levelText += ""+ itemNames[itemNames.length-1];
    	  }else {
    		  levelText += "" + itemNames[level];
    	  }
      }
      // Lowercased text is used as the localization key for the title.
      levelText = Localization.localize(levelText.toLowerCase());
      this.titleLabel = new TextBlock(Resources.defaultFont, 300, 140, levelText, 0.7f);
      this.titleLabel.setHAlign(2);
      String description = "";
      // Example: equip state 2, price "100" and item cost 2 give costLevel 3 and the line
      // "Level:4"; a price text containing "-1" shows "Level:3".
      if(this.slotIndices[0]==2)
      {
    	  if(!text.contains("-1")) {
    		  fullText += "Level:" + (costLevel+1)+"\n";
    	  }else {
    		  fullText += "Level:" + costLevel+"\n";
    	  }
    	  
      }else
      {
        // Other states start with a blank line in place of the level line.
        description += fullText+" \n";
        fullText = description;
      }
      // Price text containing "-1" adds no cost line.
      if(!text.contains("-1"))
      { 
    	// "Free" replaces everything built so far, level line included, with a newline and the
    	// price text.
    	if(text.equalsIgnoreCase("Free")) {
    		fullText = "\n"+text;
    	}else {
    		if(!text.equals("")) {
    		String cost = "Cost:"+text;
    		fullText += cost;
    		}
    	}
      }
      this.priceLabel = new TextBlock(Resources.defaultFont, 150, 100, fullText, 0.9f);
      // When the text wraps past two lines the block is rebuilt at 0.78 scale instead of 0.9.
      if(this.priceLabel.wrappedLines.size()>2)
      {
        this.priceLabel = new TextBlock(Resources.defaultFont, 150, 100, fullText, 0.78f);
      }
      this.priceLabel.setHAlign(1);
      this.updateSlots();
    }
  }

  public final void updateSlots()
  {
    // Entry 0 values 0 and 1 share one layout: purchase state 0, 1, 2 map to names 0, 2, 4, or to
    // 7, 6 and no attachment under flagS; values outside 0 to 2 leave the attachment unchanged.
    switch(this.slotIndices[0])
    {
      case 0:
      {
        switch((this.slotIndices[1]))
        {
          case 0:
          {
            if(GameApp.flagS)
            {
              drawer.skeleton.setAttachment("purchaseSlot", HatItem.purchaseSlotNames[7]);
            }
            else
            {
                drawer.skeleton.setAttachment("purchaseSlot", HatItem.purchaseSlotNames[0]);
            }
            break;
          }
          case 1:
          {
            if(GameApp.flagS)
            {
              drawer.skeleton.setAttachment("purchaseSlot", HatItem.purchaseSlotNames[6]);
            }
            else
            {
              drawer.skeleton.setAttachment("purchaseSlot", HatItem.purchaseSlotNames[2]);
            }
            break;
          }
          case 2:
          {
            if(GameApp.flagS)
            {
              drawer.skeleton.setAttachment("purchaseSlot", null);
            }
            else
            {
                drawer.skeleton.setAttachment("purchaseSlot", HatItem.purchaseSlotNames[4]);
            }
            break;
          }
        }
        break;
      }
      case 1:
      {
        switch((this.slotIndices[1]))
        {
          case 0:
          {
            if(GameApp.flagS)
            {
              drawer.skeleton.setAttachment("purchaseSlot", HatItem.purchaseSlotNames[7]);
            }
            else
            {
                drawer.skeleton.setAttachment("purchaseSlot", HatItem.purchaseSlotNames[0]);
            }
            break;
          }
          case 1:
          {
            if(GameApp.flagS)
            {
              drawer.skeleton.setAttachment("purchaseSlot", HatItem.purchaseSlotNames[6]);
            }
            else
            {
                drawer.skeleton.setAttachment("purchaseSlot", HatItem.purchaseSlotNames[2]);
            }
            break;
          }
          case 2:
          {
            if(GameApp.flagS)
            {
              drawer.skeleton.setAttachment("purchaseSlot", null);
            }
            else
            {
                drawer.skeleton.setAttachment("purchaseSlot", HatItem.purchaseSlotNames[4]);
            }
            break;
          }
        }
        break;
      }
      // Equip state 2 uses names 1, 3, 5 regardless of flagS.
      case 2:
      {
        switch((this.slotIndices[1]))
        {
          case 0:
          {
            drawer.skeleton.setAttachment("purchaseSlot", HatItem.purchaseSlotNames[1]);
            break;
          }
          case 1:
          {
            drawer.skeleton.setAttachment("purchaseSlot", HatItem.purchaseSlotNames[3]);
            break;
          }
          case 2:
          {
            drawer.skeleton.setAttachment("purchaseSlot", HatItem.purchaseSlotNames[5]);
            break;
          }
        }
        break;
      }
    }
    // Under flagS states 1 and 2 hide the equip attachment; state 0 always hides it through the
    // null entry.
    switch(this.slotIndices[2])
    {
      case 0:
      {
        drawer.skeleton.setAttachment("equipSlot", HatItem.equipSlotNames[0]);
        break;
      }
      case 1:
      {
        if(GameApp.flagS)
        {
          drawer.skeleton.setAttachment("equipSlot", null);
        }
        else
        {
            drawer.skeleton.setAttachment("equipSlot", HatItem.equipSlotNames[1]);
        }
        break;
      }
      case 2:
      {
        if(GameApp.flagS)
        {
          drawer.skeleton.setAttachment("equipSlot", null);
        }
        else
        {
            drawer.skeleton.setAttachment("equipSlot", HatItem.equipSlotNames[2]);
        }
        break;
      }
    }
    // item 206 is the watch-ad item
    if(this.stateId==206)
    {
        // Runs after both switches, so it overrides whatever purchase attachment they chose.
        drawer.skeleton.setAttachment("purchaseSlot","localize_WATCH_AD_greenBorder");
    }
  }

  public static HatItem createOwnedItem(int item_id,float position_x,float position_y,BaseScreen hatScreen,SkeletonDrawer boxSkeleton,int index,String[] itemNames,String fullOutputString)
  {
    // No badge is passed, so the badge code in update and draw is skipped for these tiles.
    HatItem item = HatItem.createItem(item_id, position_x, position_y, hatScreen, null,itemNames,fullOutputString);
    item.bundleSkeleton = boxSkeleton;
    // Positions the bundle right away, before the next update, using the same formula update uses.
    item.bundleSkeleton.skeleton.setPosition(item.productsLabel.getWorldX()+item.drawer.skeleton.getX(), -item.productsLabel.getWorldY()+item.drawer.skeleton.getY()+HatItem.yOffset);
    item.index = index;
    // The index selects which animation of the bundle skeleton loops.
    item.bundleSkeleton.setAnimation(index, true);
    if(GameApp.flagS)
    {
      item.drawer.skeleton.setAttachment("palette", HatItem.paletteNames[1]);
    }
    else
    {
      item.drawer.skeleton.setAttachment("palette", HatItem.paletteNames[0]);
    }
    return item;
  }
  
  @Override
  public boolean handleClick(int x, int y)
  {
    // A click hits only when the camera reports the "boundingbox" attachment under the point; a
    // hit plays index 2, "clicked", and the click sound.
    boolean hit = "boundingbox".equals(this.camera.hitTest(x,y));
    if(hit)
    {
      this.setAnimation(2);
      GameApp.playClickSound();
    }
    return hit;
  }
}
