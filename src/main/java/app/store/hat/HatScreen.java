/*
 * Shows the hat store: a centred layout skeleton supplies anchor bones, and a HatItem tile is
 * placed at each anchor with a player skeleton wearing one hat, plus a no-hat entry. The
 * constructor must run in order: the layout is loaded before its bones are read, and createSkins
 * loads the player atlas and data that createItems and the preview skeletons use. Touch input is
 * shared: touch down records one pointer, drag scrolls all tiles, and touch up either ends a
 * scroll or routes a tap to the back and close buttons or to each tile's hit test. update advances
 * every tile and settles the row when no pointer is held.
 */
package app.store.hat;

import app.collision.Button;
import app.collision.GameManager;
import app.collision.Screen;
import game.graphics.ScreenListener;
import game.graphics.SkeletonDrawer;
import game.level.Assets;
import com.taltavik.newgameproject.PlayerHat;
import game.level.GameApp;
import game.level.GameConfig;
import app.game.player.Player2.Skin;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonBinary;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;

public class HatScreen extends BaseScreen implements ScreenListener
{
  /**
   * Set by loadSkeleton for the selected skin and then shared by every hat preview skeleton built
   * in createSkins.
   */
  public TextureAtlas atlas;
  public SkeletonDrawer bidduSkeleton;
  public Bone hat2Bone;
  public Bone hat3Bone;
  public Bone hat1Bone;
  public Bone hat4Bone;
  public Bone hat5Bone;
  public Bone hat6Bone;
  public Bone hat7Bone;
  public Bone hat8Bone;
  public Bone hat9Bone;
  public Bone hat10Bone;
  public Bone hat11Bone;
  public SkeletonDrawer crownSkeleton;
  public SkeletonData skeletonData;
  public SkeletonDrawer joggingSkeleton;
  public SkeletonDrawer vikingSkeleton;
  public TextureAtlas hatAtlas;
  public SkeletonData hatSkeletonData;
  public SkeletonDrawer hatRoot;
  public HatItem[] items;
  public SkeletonDrawer noHatSkeleton;
  public SkeletonDrawer redIndianSkeleton;
  /**
   * Platform animation index for the selected skin, passed to every tile as its bundle animation
   * index.
   */
  public int skinIndex;
  public SkeletonDrawer santaSkeleton;
  public SkeletonDrawer slot10Skeleton;
  public SkeletonDrawer slot11Skeleton;
  public SkeletonDrawer slot1Skeleton;
  public SkeletonDrawer slot2Skeleton;
  public SkeletonDrawer slot3Skeleton;
  public SkeletonDrawer slot4Skeleton;
  public SkeletonDrawer slot5Skeleton;
  public SkeletonDrawer slot6Skeleton;
  public SkeletonDrawer slot7Skeleton;
  public SkeletonDrawer slot8Skeleton;
  public SkeletonDrawer slot9Skeleton;
  public final float hoverScale;
  public final float hoverSpeed;

  public HatScreen(int backId,Screen backScreen)
  {
    // Order matters: hatRoot needs the loaded layout, bindHatSlots needs hatRoot, and createItems
    // needs the bones, the preview skeletons and skinIndex.
    super(backId, backScreen);
    hoverScale = 0.15f;
    hoverSpeed = 0.12f;
    loadHatAtlas();
    hatRoot = new SkeletonDrawer(this, hatAtlas, hatSkeletonData);
    // Centring the layout root on screen puts every anchor bone, and so every tile, relative to
    // the screen centre.
    hatRoot.skeleton.setPosition(GameManager.screenWidth/2,GameManager.screenHeight/2);
    createSkeletons();
    bindHatSlots();
    createSkins();
    createItems();
  }

  /**
   * Sets six named bones to 0.12 scale on a preview skeleton; Spine's findBone returns null for a
   * missing name, so a skeleton without any of these bones throws here.
   */
  public void setAttachmentScales(Skeleton skeletonDrawer){

	  Bone spike = skeletonDrawer.findBone("spike");
	  spike.setScale(0.12f);
	  Bone spike2 = skeletonDrawer.findBone("spike2");
	  spike2.setScale(0.12f);
	  Bone bone3 = skeletonDrawer.findBone("bone3");
	  bone3.setScale(0.12f);
	  Bone bone24 = skeletonDrawer.findBone("bone24");
	  bone24.setScale(0.12f);
	  Bone bone36 = skeletonDrawer.findBone("bone36");
	  bone36.setScale(0.12f);
	  Bone bone40 = skeletonDrawer.findBone("bone40");
	  bone40.setScale(0.12f);
  }
  @Override
  public void draw(PolygonSpriteBatch canvas)
  {
	// The layout is drawn first so tiles appear on top of it.
	SkeletonDrawer.draw(canvas, hatRoot.skeleton);
    for(HatItem item: items)
    {
      item.draw(canvas);
    }
  }

@Override
  public void onShow()
  {
    // Clearing the pressed pointer and restarting each tile at index 0 replays the entry animation
    // whenever the screen is shown.
    resetSelection();

    for(HatItem item: this.items)
    {
      item.setAnimation(0);
    }
  }

  @Override
  public void onSelect()
  {
    GameApp.playClickSound();
    // If tiles are already in the exit animation (index 3), a second press returns early instead
    // of restarting it.
    if(this.items[0].getAnimationState()==3)
    {
      return;
    }
    for(HatItem item: this.items)
    {
      item.setAnimation(3);
    }
  }
  
  @Override
  public void refresh()
  {
    // Rebuilds every tile's text and button attachments, for example after a purchase changes
    // ShopManager state; it is a no-op before items exist or after dispose.
    if(this.items==null)
    {
      return;
    }
    for(HatItem item: this.items)
    {
      item.updateLabels();
    }
  }
  
  @Override
  public void update()
  {
    for(HatItem item: this.items)
    {
      item.update();
    }
    boolean ready = GameManager.isReady;
    // Tiles are settled only while no pointer is held, so they do not fight a drag.
    if(this.pressedId==NONE)
    {
      settleItems(this.items, 0.1f);
    }
  }

  public final void createSkeletons()
  {
    // Each holds its own skeleton built from the shared item atlas and data.
    this.slot1Skeleton = new SkeletonDrawer(this, Resources.itemAtlas, Resources.itemSkeletonData);
    this.slot2Skeleton = new SkeletonDrawer(this, Resources.itemAtlas, Resources.itemSkeletonData);
    this.slot3Skeleton = new SkeletonDrawer(this, Resources.itemAtlas, Resources.itemSkeletonData);
    this.slot4Skeleton = new SkeletonDrawer(this, Resources.itemAtlas, Resources.itemSkeletonData);
    this.slot5Skeleton = new SkeletonDrawer(this, Resources.itemAtlas, Resources.itemSkeletonData);
    this.slot6Skeleton = new SkeletonDrawer(this, Resources.itemAtlas, Resources.itemSkeletonData);
    this.slot7Skeleton = new SkeletonDrawer(this, Resources.itemAtlas, Resources.itemSkeletonData);
    this.slot8Skeleton = new SkeletonDrawer(this, Resources.itemAtlas, Resources.itemSkeletonData);
    this.slot9Skeleton = new SkeletonDrawer(this, Resources.itemAtlas, Resources.itemSkeletonData);
  }

  public final void bindHatSlots()
  {
    // Only hat1 to hat8 are looked up; createItems uses hat1 to hat7.
    this.hat1Bone = hatRoot.skeleton.findBone("hat1");
    this.hat2Bone = hatRoot.skeleton.findBone("hat2");
    this.hat3Bone = hatRoot.skeleton.findBone("hat3");
    this.hat4Bone = hatRoot.skeleton.findBone("hat4");
    this.hat5Bone = hatRoot.skeleton.findBone("hat5");
    this.hat6Bone = hatRoot.skeleton.findBone("hat6");
    this.hat7Bone = hatRoot.skeleton.findBone("hat7");
    this.hat8Bone = hatRoot.skeleton.findBone("hat8");
  }

  public void resetSelection()
  {
    this.pressedId = NONE;
  }

  public final void loadHatAtlas() {
	  // hatAtlas starts null on every new screen, so each constructor call reads the hat layout
	  // files.
	  if (hatAtlas == null) {
		  hatAtlas = Assets.loadAtlas("Images/GUI/storeScreen/hats/skeleton" + ".atlas");
	      SkeletonJson loader = new SkeletonJson(hatAtlas);
	      loader.setScale(1.0f);
	      hatSkeletonData = loader.readSkeletonData(Gdx.files.internal("Images/GUI/storeScreen/hats/skeleton" + ".json"));
	    }
  }
  
  public final void createSkins()
  {
    Skin selectedSkin = GameApp.getSelectedSkin();
    this.skinIndex = GameConfig.getPlatformAnimation(selectedSkin);
    // loadSkeleton overwrites atlas and skeletonData, and every preview skeleton below is built
    // from them, so this call must come first.
    this.noHatSkeleton = this.loadSkeleton(selectedSkin);
    this.bidduSkeleton = new SkeletonDrawer(this, atlas, skeletonData);
    PlayerHat.applySkin(bidduSkeleton.skeleton, PlayerHat.Skin.Biddu);
    setAttachmentScales(bidduSkeleton.skeleton);
    this.crownSkeleton = new SkeletonDrawer(this, atlas, skeletonData);
    PlayerHat.applySkin(crownSkeleton.skeleton, PlayerHat.Skin.Crown);
    setAttachmentScales(crownSkeleton.skeleton);
    this.joggingSkeleton = new SkeletonDrawer(this, atlas, skeletonData);
    PlayerHat.applySkin(joggingSkeleton.skeleton, PlayerHat.Skin.Jogging);
    setAttachmentScales(joggingSkeleton.skeleton);
    this.redIndianSkeleton = new SkeletonDrawer(this, atlas, skeletonData);
    PlayerHat.applySkin(redIndianSkeleton.skeleton, PlayerHat.Skin.RedIndian);
    setAttachmentScales(redIndianSkeleton.skeleton);
    this.santaSkeleton = new SkeletonDrawer(this, atlas, skeletonData);
    PlayerHat.applySkin(santaSkeleton.skeleton, PlayerHat.Skin.Santa);
    setAttachmentScales(santaSkeleton.skeleton);
    this.vikingSkeleton = new SkeletonDrawer(this, atlas, skeletonData);
    PlayerHat.applySkin(vikingSkeleton.skeleton, PlayerHat.Skin.Viking);
    setAttachmentScales(vikingSkeleton.skeleton);
  }

  public final void createItems()
  {
    String[] animation_names = {"coming","default","going",null};
    int hatId = skinIndex;
    // Each tile sits at its anchor bone, with Y negated and offset by the root position; ids 38,
    // 30, 31, 32, 34, 33, 37 go to tiles 1 to 7, and the one-entry name lists make updateLabels
    // always show that name.
    HatItem hat1 = HatItem.createOwnedItem(38, this.hat1Bone.getWorldX()+hatRoot.skeleton.getX(), -this.hat1Bone.getWorldY()+hatRoot.skeleton.getY(), this, this.noHatSkeleton, hatId, new String[]{"NO HAT"},"NO Hat");
    HatItem hat2 = HatItem.createOwnedItem(30, this.hat2Bone.getWorldX()+hatRoot.skeleton.getX(), -this.hat2Bone.getWorldY()+hatRoot.skeleton.getY(), this, this.bidduSkeleton, hatId,new String[]{"Biddu Hat"},"Biddu Hat");
    HatItem hat3 = HatItem.createOwnedItem(31, this.hat3Bone.getWorldX()+hatRoot.skeleton.getX(), -this.hat3Bone.getWorldY()+hatRoot.skeleton.getY(), this, this.crownSkeleton, hatId,new String[]{"Crown Hat"},"Crown Hat");
    HatItem hat4 = HatItem.createOwnedItem(32, this.hat4Bone.getWorldX()+hatRoot.skeleton.getX(), -this.hat4Bone.getWorldY()+hatRoot.skeleton.getY(), this, this.joggingSkeleton, hatId,new String[]{"Jogging Hat"},"Jogging Hat");
    HatItem hat5 = HatItem.createOwnedItem(34, this.hat5Bone.getWorldX()+hatRoot.skeleton.getX(), -this.hat5Bone.getWorldY()+hatRoot.skeleton.getY(), this, this.redIndianSkeleton, hatId,new String[]{"Redindian Hat"},"Redindian Hat");
    HatItem hat6 = HatItem.createOwnedItem(33, this.hat6Bone.getWorldX()+hatRoot.skeleton.getX(), -this.hat6Bone.getWorldY()+hatRoot.skeleton.getY(), this, this.santaSkeleton, hatId,new String[]{"Santa Hat"},"Santa Hat");
    HatItem hat7 = HatItem.createOwnedItem(37, this.hat7Bone.getWorldX()+hatRoot.skeleton.getX(), -this.hat7Bone.getWorldY()+hatRoot.skeleton.getY(), this, this.vikingSkeleton, hatId,new String[]{"Viking Hat"},"Viking Hat");

    this.items = new HatItem[]
     { hat1, hat2, hat3, hat4, hat5, hat6, hat7};
    // Each tile is given a per-hat animation name after creation, with the no-hat tile using
    // "NoHat".
    hat1.animationName = "NoHat";
    hat2.animationName = "glide1";
    hat3.animationName = "glide2";
    hat4.animationName = "glide3";
    hat5.animationName = "glide4";
    hat6.animationName = "glide5";
    hat7.animationName = "glide6";
    // Registers the tiles with the base screen after the array is complete.
    BaseScreen.setItems(this.items);
  }

  @Override
  public void onTouchDown(int pointer, int x, int y)
  {
    // Only the first pointer down is tracked; later pointers are ignored until it lifts.
    if(this.pressedId==NONE)
    {
      this.pressedId = pointer;
      this.lastTouch = x;
      this.scrollDistance = 0;
    }
  }

  @Override
  public void onTouchUp(int pointer, int x, int y)
  {
    // A release of the tracked pointer after more than 10 units of scrolling counts as a drag and
    // ends here; other releases fall through as taps.
    if(this.pressedId==pointer)
    {
      this.pressedId = NONE;
      if(this.scrollDistance>10)
      {
        return;
      }
    }
    // The back button starts the exit animation only when GameManager reports ready.
    if(Resources.backButton.contains(x, y) && GameManager.isReady)
    {
      this.onSelect();
    }
    // A tap on the close button goes to the menu screen; any other tap is offered to every tile,
    // and each tile does its own hit test.
    if(Resources.closeButton.contains(x, y))
    {
      GameApp.playClickSound();
      Resources.show(Resources.menuScreen);
    }
    else
    {
      for(HatItem item: this.items)
      {
        item.handleClick(x, y);
      }
    }
  }
  
  public SkeletonDrawer loadSkeleton(Skin skin)
  {
	// The atlas path depends on the skin name while the binary skeleton file is shared, and the
	// 0.15 scale is applied while the data is read.
	atlas = Assets.loadAtlas("Images/GameObjects/Player/Chingu/"+skin+"/skeleton.atlas");
    SkeletonBinary loader = new SkeletonBinary(atlas);
    loader.setScale(0.15f);
    skeletonData = loader.readSkeletonData(Gdx.files.internal("Images/GameObjects/Player/Chingu/" + "skeleton.skel"));
    SkeletonDrawer skeletonDrawer = new SkeletonDrawer(this, atlas, skeletonData);
    return skeletonDrawer;
  }

@Override
public void onLeave() {
	
}

@Override
public void dispose() {
	// Tiles are released before the array is dropped; the field references are then cleared.
	if(this.items!=null)
    {
      for(HatItem item: this.items)
      {
        item.release();
      }
    }
	this.items = null;
	this.slot2Skeleton = null;
	this.slot3Skeleton = null;
	this.slot4Skeleton = null;
	this.slot5Skeleton = null;
	this.slot6Skeleton = null;
	this.slot7Skeleton = null;
	this.slot8Skeleton = null;
	this.slot9Skeleton = null;
	this.slot10Skeleton = null;
	this.slot11Skeleton = null;
	this.hat2Bone = null;
	this.hat3Bone = null;
	this.hat4Bone = null;
	this.hat5Bone = null;
    this.hat6Bone = null;
    this.hat7Bone = null;
    this.hat8Bone = null;
    this.hat9Bone = null;
    this.hat10Bone = null;
    this.hat11Bone = null;
}
@Override
public void onDrag(int pointer, int x, int y) {
	// With no menu or overlay active only the tracked pointer scrolls the tiles; otherwise any
	// pointer does.
	if (!Resources.menuActive && !Resources.overlayActive) {
		if (pressedId == pointer) {
		    dragItems(x, y, items);
		}
	} else {
		dragItems(x, y, items);
	}
}

@Override
public boolean onButtonUp(Button btn) {
	return true;
}

@Override
public void onKey(int key) {
	
}

@Override
public boolean onButtonDown(Button btn) {
	// Calls show with a null screen and returns false.
	Resources.show((BaseScreen)null);
    return false;
}

@Override
public void onMessage(int id, float error, String msg) {
	
}

}
