/*
 * Runs a snowy globe live wallpaper on AndEngine: it reads the user's prefs, loads every texture,
 * stacks sprites and particle layers in one scene by z-index, pans the camera on horizontal swipes
 * and applies pref changes while running. The order matters: onCreateEngineOptions sizes the
 * camera from the display, onCreateResources reads the prefs and calls AtlasesLoad(false) to build
 * all texture regions, and onCreateScene then calls LoadResources(false), which turns those
 * regions into sprites. When a pref changes, the listener rebuilds the background, globe and snow
 * at once under the engine lock. Colour, intensity and touch changes only raise static flags,
 * which an update handler polls each frame on the engine thread to rebuild those layers.
 */
package com.live.wallpaper.christmas201;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.graphics.Color;
import android.opengl.GLES20;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.WindowManager;

import org.andengine.engine.camera.SmoothCamera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.util.FPSLogger;
import org.andengine.extension.ui.livewallpaper.BaseLiveWallpaperService;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.source.EmptyBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.bitmap.source.decorator.LinearGradientFillBitmapTextureAtlasSourceDecorator;
import org.andengine.opengl.texture.atlas.bitmap.source.decorator.shape.RectangleBitmapTextureAtlasSourceDecoratorShape;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TextureRegionFactory;
import org.andengine.opengl.util.GLState;

/**
 * The service is both the engine host and its own prefs listener; it registers itself in
 * onCreateResources, so the listener can fire any time after that.
 */
public class LiveWallpaperService extends BaseLiveWallpaperService implements OnSharedPreferenceChangeListener{

	/**
	 * Name of the private prefs file that both the startup read and the change listener use.
	 */
	public final String SHARED_PREFS_NAME = "cityLiveWallpaper";
	
	/**
	 * Set in onCreateResources; it stays null before that.
	 */
	private static SharedPreferences mPrefs = null;
	
	private Scene mScene;
	private SmoothCamera mCamera;
	/**
	 * Attached to the camera in onCreateEngineOptions and put back at 0,0 on each surface change.
	 */
	HUD mhud=new HUD();
	private BitmapTextureAtlas atlas_gradient,atlas_light1,atlas_light2,atlas_light3,atlas_touchshine,atlas_globe,atlas_globe_obj,atlas11,atlassnow;
	Sprite sprite_gradient,sprite_background,sprite_globe,sprite_shinelight1,sprite_shinelight2,sprite_globe_obj;
	ITextureRegion regionBkg_back,region_shinelight,region_light1,region_light2,region_light3,regionTouchShine,region_globe,region_globe_obj;
	
	ParticleSnowflakes particlSnowflake;
	ParticleLight pl1,pl2,pl3;
	ParticleLight_Large pl4;
	/**
	 * Each colour is paired with a flag. The listener stores a new colour and sets the flag; the
	 * update handler rebuilds the matching layer and clears the flag. The flags are static and are
	 * written on the listener's thread but read on the engine thread.
	 */
	public static int pref_particle_color = Color.rgb(255, 255, 255);
	public static boolean m_pref_particle_color = false;
	public static int pref_touch_color = Color.rgb(255, 255, 255);
	public static boolean m_pref_touch_color = false;
	ITextureRegion regionSnowflake,regionSunRay;
	/**
	 * Last touch position. It is set on ACTION_DOWN and on each ACTION_MOVE; only the X value
	 * feeds the swipe delta.
	 */
	float mTouchX = 0,mTouchY = 0;
	
	
	
	/**
	 * mSnowQuantity is multiplied by 200 to give the snow count and mSnowSpeed by 10 to give the
	 * speed. No pref in this class sets mSnowSpeed, so it stays 1 and the speed passed is 10.
	 */
	int screenWidth, screenHeight,mSnowType=0,mSnowQuantity=1,mSnowSpeed = 1;
	boolean mSnowOnOff = true;
	
	/**
	 * Background choice: values 0 to 15 pick colour pair mback+1, and any other value picks pair
	 * 17. The pref default "10" gives pair 11.
	 */
	int mback=0;
	/**
	 * from and to are the live gradient ends, copied from one of the 17 numbered pairs each time
	 * the gradient is built.
	 */
	int from=Color.rgb(50, 10, 50),to=Color.rgb(255, 50, 255),from_color1=Color.rgb(50, 10, 50),to_color1=Color.rgb(255, 50, 255)
			,from_color2=Color.rgb(50, 50, 10),to_color2=Color.rgb(255, 255, 60),from_color3=Color.rgb(255,100,0)
			,to_color3=Color.rgb(0, 0, 0),from_color4=Color.rgb(255,100,0),to_color4=Color.rgb(38,25,105)
			,from_color5=Color.rgb(83,51,227),to_color5=Color.rgb(0, 0, 0),from_color6=Color.rgb(255,246,255)
			,to_color6=Color.rgb(105,19,105),from_color7=Color.rgb(225,206,27),to_color7=Color.rgb(255, 5, 130)
			,from_color8=Color.rgb(0,0,255),to_color8=Color.rgb(255, 0, 255),from_color9=Color.rgb(127,255,212)
			,to_color9=Color.rgb(0,191,255),from_color10=Color.rgb(27,27,27),to_color10=Color.rgb(0,163,155)
			,from_color11=Color.rgb(255,8,53),to_color11=Color.rgb(0, 0, 0),from_color12=Color.rgb(102,102,255)
			,to_color12=Color.rgb(102,204,0),from_color13=Color.rgb(245,79,190),to_color13=Color.rgb(177,212,112)
			,from_color14=Color.rgb(186,227,187),to_color14=Color.rgb(27,36,162),from_color15=Color.rgb(218,255,115)
			,to_color15=Color.rgb(0,163,239),from_color16=Color.rgb(105,0,0),to_color16=Color.rgb(0, 0, 0)
			,from_color17=Color.rgb(248,141,6),to_color17=Color.rgb(247,7,64);
	/**
	 * Particle count for each of pl1, pl2 and pl3. The "intensity" pref, default 16, replaces this
	 * 50 in onCreateResources.
	 */
	int part_Q=50;
	/**
	 * Picks the globe contents image: 0 to 3 give o1 to o4, and any other value gives o5.
	 */
	int treeNoSelect=0;
	boolean scroll = true;
	/**
	 * Nothing in this class reassigns isTree, so the globe branches in LoadResources and the
	 * listener always run while it stays true.
	 */
	boolean touch,isTree=true;
	TextureRegion backgroundGradientTextureRegion;
	float  W=0 ,H = 0;
	Touch touchEffect;
	
	@Override
	public EngineOptions onCreateEngineOptions() {
		// The display size must be known first, because the camera and every sprite are sized from
		// it.
		getScreenWidthHeight();
		// The camera covers the whole screen, with a maximum pan speed of 70 on each axis and a
		// zoom change rate of 5, so setCenter later glides instead of jumping.
		mCamera = new SmoothCamera(0, 0, screenWidth, screenHeight, 70f, 70f, 5f);
		// setCenterDirect skips the smoothing, so the first frame already shows the screen-centred
		// view.
		mCamera.setCenterDirect(screenWidth/2,screenHeight/2);
		mCamera.setResizeOnSurfaceSizeChanged(true);
		mCamera.setHUD(mhud);
		mhud.setPosition(0, 0);
		// Fullscreen and portrait only; FillResolutionPolicy stretches the render to fill the
		// surface.
		EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new FillResolutionPolicy(),mCamera);
		engineOptions.getRenderOptions().setDithering(true);
		return engineOptions;
	}

	@Override
	public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception {
		
		// The listener is registered before the reads below. Its keys and defaults must match
		// these so that the call below finds nothing changed.
		mPrefs = getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
		mPrefs.registerOnSharedPreferenceChangeListener(this);
		
		// List prefs are stored as strings and parsed here, so a non-numeric stored value makes
		// Integer.parseInt throw NumberFormatException and resource creation fails.
		mback = Integer.parseInt(mPrefs.getString("backPref", "10"));
		part_Q = mPrefs.getInt("intensity", 16);
		pref_particle_color = mPrefs.getInt("paricle_color", Color.WHITE);
		pref_touch_color = mPrefs.getInt("touch_color", Color.WHITE);
		scroll = mPrefs.getBoolean("scroll", true);
		touch = mPrefs.getBoolean("TouchOnOffPref", true);
		treeNoSelect = Integer.parseInt(mPrefs.getString("treePref", "3"));
		
		mSnowOnOff = mPrefs.getBoolean("snowOnOffPref", true);
		mSnowType = Integer.parseInt(mPrefs.getString("SnowPref", "2"));
		mSnowQuantity = Integer.parseInt(mPrefs.getString("SnowQPref", "1"));
		
		// Every field above was just read from these same prefs, so each comparison in the
		// listener finds equal values and no branch runs. This matters because atlas_gradient and the
		// scene do not exist yet; loading a value here that differs from the stored pref would
		// make the listener reach into null objects.
		onSharedPreferenceChanged(mPrefs, "");
		// This builds every texture region that LoadResources(false) needs, so it must finish
		// before onCreateScene runs.
		AtlasesLoad(false);
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}
	@Override
	public void _onTouch(MotionEvent pSceneTouchEvent){
		if(pSceneTouchEvent!=null){
			// X is the world position of the camera's left edge. For example, with a screen 1080
			// wide and the camera centred at 810, X is 270, so a touch at screen x 100 reaches the
			// layers as x 370.
			float X = mCamera.getCenterX()-(screenWidth/2);
			// Only pl1 and pl2 get touches, and only while scrolling is on. Their Y is flipped to
			// screenHeight minus y, while the touch effect and snow below get the raw y.
			if(pl1!=null&&scroll)
				pl1.touch(pSceneTouchEvent.getX()+X,screenHeight-pSceneTouchEvent.getY());
			if(pl2!=null&&scroll)
				pl2.touch(pSceneTouchEvent.getX()+X,screenHeight-pSceneTouchEvent.getY());
			if (touchEffect != null) {
				touchEffect.touch(pSceneTouchEvent.getX()+X,pSceneTouchEvent.getY());
			}
			if (particlSnowflake != null) {
				particlSnowflake.touch(pSceneTouchEvent.getX()+X,pSceneTouchEvent.getY());
			}
			if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN) {
			// On action down, store touch position as previous x and y touch position
				mTouchX = pSceneTouchEvent.getX();
				mTouchY = pSceneTouchEvent.getY();

			}
			 if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_MOVE) {

			      // On finger(s) moved, get current touch x and y position
			      float currentX = pSceneTouchEvent.getX();
			      float currentY = pSceneTouchEvent.getY();

			      // Determine how much the touch point has moved
			      float diffX = currentX - mTouchX;

			      // Update previous touch point to current
			      mTouchX = currentX;
			      mTouchY = currentY;

			      // A leftward drag gives a negative diffX and pans toward higher X. qty is the
			      // drag as a fraction of the width, times 5. On a screen 1080 wide, a 30 px move
			      // gives about 0.139 and pans, while a 20 px move gives about 0.093 and is
			      // ignored by the 0.1 cut-off in smoothMoveSprites.
			      if(diffX < 0) {
			    	  smoothMoveSprites(true, ((diffX/screenWidth)*-1)*5);
			      }
			      else {
			    	  smoothMoveSprites(false, (diffX /screenWidth)*5);
			      }
			 }
			// Runs only for non-null events, after this class has handled the event.
			super._onTouch(pSceneTouchEvent);
		}
	}
	
	// Shifts the camera a quarter screen in the swipe direction while scrolling is on
	void smoothMoveSprites(boolean dir,float qty){
		if(qty<0.1f||!scroll)
			return;
		float currentX =  mCamera.getCenterX();
		float currentY =   mCamera.getCenterY();
		mCamera.setCenter(dir ? (currentX + (screenWidth/4)): (currentX - (screenWidth/4)),currentY);
	}
	
	/**
	 * Uses the default display's full pixel size. onSurfaceChanged later replaces these values
	 * with the real surface size if it differs.
	 */
	void getScreenWidthHeight(){
		 DisplayMetrics displaymetrics = new DisplayMetrics();
		 ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displaymetrics);
		 screenWidth = displaymetrics.widthPixels;
		 screenHeight = displaymetrics.heightPixels;
	}
	
	/**
	 * With true, it detaches the globe and snow sprites and then unloads, clears and drops each
	 * atlas. With false, it picks the gradient colours from mback and creates and loads every
	 * atlas and region.
	 */
	void AtlasesLoad(boolean FlushComplete)
	{
		// Every asset name below is looked up under gfx/ in the app assets.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		
		
		if(FlushComplete){
			
			if(sprite_globe!=null){
				sprite_globe.detachSelf();
				sprite_globe=null;
			}
			if(sprite_globe_obj!=null){
				sprite_globe_obj.detachSelf();
				sprite_globe_obj=null;
			}
			
			if(particlSnowflake!=null){
				particlSnowflake.detachSelf();
				particlSnowflake=null;
			}
			
			if(atlas_gradient!=null){
				// Each atlas is unloaded from the GPU first, then its sources are cleared and the
				// field is nulled, so a later AtlasesLoad(false) starts from fresh objects.
				atlas_gradient.unload();
				atlas_gradient.clearTextureAtlasSources();
				atlas_gradient=null;
			}
			
			if(atlas11!=null){
				atlas11.unload();
				atlas11.clearTextureAtlasSources();
				atlas11=null;
			}
			
			if(atlas_touchshine!=null){
				atlas_touchshine.unload();
				atlas_touchshine.clearTextureAtlasSources();
				atlas_touchshine=null;
			}
			
			if(atlas_light1!=null){
				atlas_light1.unload();
				atlas_light1.clearTextureAtlasSources();
				atlas_light1=null;
			}
			
			if(atlas_light2!=null){
				atlas_light2.unload();
				atlas_light2.clearTextureAtlasSources();
				atlas_light2=null;
			}
			
			if(atlas_light3!=null){
				atlas_light3.unload();
				atlas_light3.clearTextureAtlasSources();
				atlas_light3=null;
			}
			if(atlas_globe!=null){
				atlas_globe.unload();
				atlas_globe.clearTextureAtlasSources();
				atlas_globe=null;
			}
			
			if(atlas_globe_obj!=null){
				atlas_globe_obj.unload();
				atlas_globe_obj.clearTextureAtlasSources();
				atlas_globe_obj=null;
			}
			
			if(atlassnow!=null){
				atlassnow.unload();
				atlassnow.clearTextureAtlasSources();
				atlassnow=null;
			}

		}
		else{
			// Same mapping as in the listener. For example, mback 2 gives from_color3 to
			// to_color3, while mback 20 falls through to pair 17.
			if(mback==0){
				from=from_color1;
				to=to_color1;
			}
			else if(mback==1){
				from=from_color2;
				to=to_color2;
			}
			else if(mback==2){
				from=from_color3;
				to=to_color3;
			}
			else if(mback==3){
				from=from_color4;
				to=to_color4;
			}
			else if(mback==4){
				from=from_color5;
				to=to_color5;
			}
			else if(mback==5){
				from=from_color6;
				to=to_color6;
			}
			else if(mback==6){
				from=from_color7;
				to=to_color7;
			}
			else if(mback==7){
				from=from_color8;
				to=to_color8;
			}
			else if(mback==8){
				from=from_color9;
				to=to_color9;
			}
			else if(mback==9){
				from=from_color10;
				to=to_color10;
			}
			else if(mback==10){
				from=from_color11;
				to=to_color11;
			}
			else if(mback==11){
				from=from_color12;
				to=to_color12;
			}
			else if(mback==12){
				from=from_color13;
				to=to_color13;
			}
			else if(mback==13){
				from=from_color14;
				to=to_color14;
			}
			else if(mback==14){
				from=from_color15;
				to=to_color15;
			}
			else if(mback==15){
				from=from_color16;
				to=to_color16;
			}
			else{
				from=from_color17;
				to=to_color17;
			}
			// Holds background.jpg. The field is reassigned further down, but regionBkg_back keeps
			// its region inside this first atlas.
			atlas11 = new BitmapTextureAtlas(getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			regionBkg_back = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas11, this, "background.jpg", 0, 0);		
			atlas11.load();
			
			// Each light image gets its own 115 by 115 atlas and region at 0,0.
			atlas_light1 = new BitmapTextureAtlas(getTextureManager(), 115, 115, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			region_light1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_light1, this, "bokeh1.png", 0, 0);		
			atlas_light1.load();
			
			atlas_light2 = new BitmapTextureAtlas(getTextureManager(), 115, 115, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			region_light2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_light2, this, "bokeh2.png", 0, 0);		
			atlas_light2.load();
			
			atlas_light3 = new BitmapTextureAtlas(getTextureManager(), 115, 115, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			region_light3 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_light3, this, "bokeh3.png", 0, 0);		
			atlas_light3.load();
			
			// Only a 2 by 512 texture is needed, because the gradient varies only vertically and
			// the sprite stretches it to the full screen. NEAREST filtering keeps the sampling
			// from blurring across its two columns.
			atlas_gradient = new BitmapTextureAtlas(getTextureManager(),2, 512,TextureOptions.NEAREST);
			// Supplies a blank 2 by 512 bitmap for the decorator to fill with the gradient.
			EmptyBitmapTextureAtlasSource emptySource = new EmptyBitmapTextureAtlasSource(2, 512);
			// Built top-to-bottom, as the listener rebuilds it.
			LinearGradientFillBitmapTextureAtlasSourceDecorator linearGradientTextureAtlasSourceDecorator = new LinearGradientFillBitmapTextureAtlasSourceDecorator(emptySource, new RectangleBitmapTextureAtlasSourceDecoratorShape(),from,to, LinearGradientFillBitmapTextureAtlasSourceDecorator.LinearGradientDirection.TOP_TO_BOTTOM);
			backgroundGradientTextureRegion = TextureRegionFactory.createFromSource(atlas_gradient, linearGradientTextureAtlasSourceDecorator, 0, 0); 
			atlas_gradient.load();
			
			
			atlas_touchshine = new BitmapTextureAtlas(getTextureManager(), 32, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			regionTouchShine = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_touchshine, this, "particle.png", 0, 0);
			atlas_touchshine.load();
			
			// The atlas11 field is reused for line.png, the region the large light layer draws.
			atlas11 = new BitmapTextureAtlas(getTextureManager(), 37, 144, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			region_shinelight = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas11, this, "line.png", 0, 0);		
			atlas11.load();
			
			// Both globe atlases get their region at 0,0 before either is loaded. The second
			// region depends on treeNoSelect.
			atlas_globe = new BitmapTextureAtlas(getTextureManager(), 720, 1080, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			atlas_globe_obj = new BitmapTextureAtlas(getTextureManager(), 576, 545, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			region_globe = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_globe, this, "globe2.png", 0, 0);		
			
			if(treeNoSelect==0)
				region_globe_obj = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_globe_obj, this, "o1.png", 0, 0);
			else if(treeNoSelect==1)
				region_globe_obj = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_globe_obj, this, "o2.png", 0, 0);
			else if(treeNoSelect==2)
				region_globe_obj = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_globe_obj, this, "o3.png", 0, 0);
			else if(treeNoSelect==3)
				region_globe_obj = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_globe_obj, this, "o4.png", 0, 0);
			else
				region_globe_obj = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_globe_obj, this, "o5.png", 0, 0);
			
			atlas_globe.load();
			atlas_globe_obj.load();
			
			// mSnowType 0 picks particle2.png, 1 picks particle1.png, and any other value picks
			// snow.png.
			atlassnow = new BitmapTextureAtlas(getTextureManager(), 51, 51, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			if(mSnowType == 0)
				regionSnowflake = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlassnow, this, "particle2.png", 0, 0);	
			else if(mSnowType == 1)
				regionSnowflake = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlassnow, this, "particle1.png", 0, 0);
			else
				regionSnowflake = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlassnow, this, "snow.png", 0, 0);
			atlassnow.load();
		}

	}
	
	/**
	 * With true, it detaches every entity LoadResources(false) attaches and nulls its field. With
	 * false, it builds all of them into mScene. Building needs mScene, mCamera and the regions
	 * from AtlasesLoad(false).
	 */
	void LoadResources(boolean FlushComplete)
	{
		if(FlushComplete){
			
			if(sprite_gradient!=null){
				sprite_gradient.detachSelf();
				sprite_gradient=null;
			}
			
			if(sprite_shinelight1!=null){
				sprite_shinelight1.detachSelf();
				sprite_shinelight1=null;
			}
			
			if(sprite_shinelight2!=null){
				sprite_shinelight2.detachSelf();
				sprite_shinelight2=null;
			}
			
			if(sprite_background!=null){
				sprite_background.detachSelf();
				sprite_background=null;
			}
			
			
			if(touchEffect!=null){
				touchEffect.detachSelf();
				touchEffect=null;
			}
			
			if(pl1!=null)
			{
				pl1.detachSelf();
				pl1=null;
			}
			if(pl2!=null)
			{
				pl2.detachSelf();
				pl2=null;
			}
			if(pl3!=null)
			{
				pl3.detachSelf();
				pl3=null;
			}
			if(pl4!=null)
			{
				pl4.detachSelf();
				pl4=null;
			}
			if(sprite_globe!=null){
				sprite_globe.detachSelf();
				sprite_globe=null;
			}
			if(sprite_globe_obj!=null){
				sprite_globe_obj.detachSelf();
				sprite_globe_obj=null;
			}
			if(particlSnowflake!=null){
				particlSnowflake.detachSelf();
				particlSnowflake=null;
			}
			
			
		}
		else{
			
			// Drawn first, at z 0, with normal alpha blending, and sized to the screen in place of
			// the texture size.
			sprite_background = new Sprite(0, 0, screenWidth, screenHeight, regionBkg_back,
					this.getVertexBufferObjectManager());
			sprite_background.setZIndex(0);
			sprite_background.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
			mScene.attachChild(sprite_background);
			
			// At z 15 it sits above the lights at z 10. The SRC_ALPHA, ONE blend adds the gradient
			// colour onto everything drawn under it instead of covering it.
			sprite_gradient = new Sprite(0, 0, screenWidth, screenHeight, backgroundGradientTextureRegion,
					this.getVertexBufferObjectManager());
			sprite_gradient.setZIndex(15);
			sprite_gradient.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
			mScene.attachChild(sprite_gradient);
			
			// The camera is clamped to bounds from x 0 to the background width, with both y limits
			// at screenHeight/2.
			mCamera.setBoundsEnabled(true);
			mCamera.setBounds(0, screenHeight/2, sprite_background.getWidth(), screenHeight/2);
			
			
			// The light layers share the gradient's size, part_Q and the particle colour. Additive
			// blending makes the overlapping bokeh brighten.
			pl1 = new ParticleLight(part_Q, 0, sprite_gradient.getWidth(), sprite_gradient.getHeight(), region_light1, this.getVertexBufferObjectManager(),pref_particle_color);
			pl1.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
			pl1.setZIndex(10);
			mScene.attachChild(pl1);
			
			pl2 = new ParticleLight(part_Q, 0, sprite_gradient.getWidth(), sprite_gradient.getHeight(), region_light2, this.getVertexBufferObjectManager(),pref_particle_color);
			pl2.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
			pl2.setZIndex(10);
			mScene.attachChild(pl2);
			
			pl3 = new ParticleLight(part_Q, 0, sprite_gradient.getWidth(), sprite_gradient.getHeight(), region_light3, this.getVertexBufferObjectManager(),pref_particle_color);
			pl3.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
			pl3.setZIndex(10);
			mScene.attachChild(pl3);

			// The large light layer always uses 30 particles and white as its colour, whatever the
			// prefs say.
			pl4 = new ParticleLight_Large(30, 0, sprite_gradient.getWidth(), sprite_gradient.getHeight(), region_shinelight, this.getVertexBufferObjectManager(),Color.WHITE);
			pl4.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
			pl4.setZIndex(10);
			mScene.attachChild(pl4);
			
			// The touch effect exists only when the pref is on, and it sits on top at z 55.
			if(touch){
				touchEffect = new TouchShine(screenWidth, regionTouchShine,this.getVertexBufferObjectManager(),pref_touch_color);
				touchEffect.setZIndex(55);
				mScene.attachChild(touchEffect);
			}
			if(isTree){
				// Scaled by screenWidth/654.54, centred, and raised above the bottom by its own
				// scaled height plus 0.277 of the globe's scaled height. For example, a region 576
				// wide on a screen 1080 wide scales by about 1.65, giving a width near 950 and an
				// x near 65.
				sprite_globe_obj = new Sprite(screenWidth/2-((region_globe_obj.getWidth()/2)*screenWidth/654.54f),screenHeight-(region_globe_obj.getHeight()*screenWidth/654.54f)-(0.277f*(region_globe.getHeight()*screenWidth/680)),region_globe_obj.getWidth()*screenWidth/654.54f,region_globe_obj.getHeight()*screenWidth/654.54f,region_globe_obj, this.getVertexBufferObjectManager());
				sprite_globe_obj.setZIndex(20);
				mScene.attachChild(sprite_globe_obj);
				
				// Scaled by screenWidth/680 and centred with its bottom on the screen bottom. At z
				// 22 it covers the contents at z 20 and the snow at z 21.
				sprite_globe = new Sprite(screenWidth/2-((region_globe.getWidth()/2)*screenWidth/680),screenHeight-(region_globe.getHeight()*screenWidth/680),region_globe.getWidth()*screenWidth/680,region_globe.getHeight()*screenWidth/680,region_globe, this.getVertexBufferObjectManager());
				sprite_globe.setZIndex(22);
				mScene.attachChild(sprite_globe);	
			}
			// The snow arguments come from sprite_globe_obj and sprite_globe, so it relies on the
			// globe block above having run. Quantity 1 gives 200 flakes; the listener passes
			// screenWidth/2 in the argument that uses the globe width here.
			if(mSnowOnOff){
				particlSnowflake = new  ParticleSnowflakes(0,sprite_gradient.getWidth(), screenHeight, mSnowQuantity*200,
						regionSnowflake, this.getVertexBufferObjectManager(),mSnowSpeed*10,sprite_globe_obj.getY()+screenHeight/20,screenWidth-sprite_globe.getWidth()/2,sprite_globe_obj.getWidth());
				particlSnowflake.setZIndex(21);
				mScene.attachChild(particlSnowflake);
			}
			// The z-indexes set above only change the draw order once the children are sorted.
			mScene.sortChildren();	
			
		}
	}
	
	
	@Override
	public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) throws Exception {
		// onUpdate is overridden without calling super, so each frame runs only the flag checks
		// below. It is registered before mScene exists, so it depends on both flags being false
		// until a pref changes.
		mEngine.registerUpdateHandler(new FPSLogger() {
			@Override
			public void onUpdate(float pSecondsElapsed) {
				// The old touch effect is always removed. A new one is made only if touch is on,
				// so turning the pref off just leaves the effect detached.
				if(m_pref_touch_color){
	    			if(touchEffect!=null){
	    				touchEffect.detachSelf();
	    				touchEffect = null;
					}
	    			if(touch){
	    				touchEffect = new TouchShine(screenWidth, regionTouchShine,LiveWallpaperService.this.getVertexBufferObjectManager(),pref_touch_color);
	    				touchEffect.setZIndex(55);
	    				mScene.attachChild(touchEffect);
	    			}
	    			mScene.sortChildren();
	    			m_pref_touch_color = false;
	    		}
	    		// Raised by both colour and intensity changes. Rebuilding pl1 to pl3 picks up the
	    		// current part_Q and pref_particle_color, while pl4 keeps its fixed values.
	    		if(m_pref_particle_color)
				{
	    			if(pl1!=null)
					{
	    				pl1.detachSelf();
						pl1=null;
					}
	    			if(pl2!=null)
					{
						pl2.detachSelf();
						pl2=null;
					}
	    			if(pl3!=null)
					{
						pl3.detachSelf();
						pl3=null;
					}
	    			// The size comes from sprite_gradient, so this relies on LoadResources(false)
	    			// having run first.
	    			pl1 = new ParticleLight(part_Q, 0, sprite_gradient.getWidth(), sprite_gradient.getHeight(), region_light1, LiveWallpaperService.this.getVertexBufferObjectManager(),pref_particle_color);
					pl1.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
					pl1.setZIndex(10);
					mScene.attachChild(pl1);
					
					pl2 = new ParticleLight(part_Q, 0, sprite_gradient.getWidth(), sprite_gradient.getHeight(), region_light2, LiveWallpaperService.this.getVertexBufferObjectManager(),pref_particle_color);
					pl2.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
					pl2.setZIndex(10);
					mScene.attachChild(pl2);
					
					pl3 = new ParticleLight(part_Q, 0, sprite_gradient.getWidth(), sprite_gradient.getHeight(), region_light3, LiveWallpaperService.this.getVertexBufferObjectManager(),pref_particle_color);
					pl3.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
					pl3.setZIndex(10);
					mScene.attachChild(pl3);
					
					
	    			
					mScene.sortChildren();
					m_pref_particle_color = false;
				}	    		
			}
				
			@Override
			public void reset() {
			}

		});
		 
		mScene = new Scene();
		
		// Must come after mScene is created, since every entity is attached to it.
		LoadResources(false);
	 
		pOnCreateSceneCallback.onCreateSceneFinished(mScene);		
	}	
	@Override
	public void onSurfaceChanged(GLState pGLState, int pWidth, int pHeight) {
				
		if(screenWidth != pWidth || screenHeight != pHeight){
			screenWidth = pWidth;
			screenHeight = pHeight;

			LoadResources(true);
			LoadResources(false);
		}
		
		mCamera.setSurfaceSize(0, 0, pWidth, pHeight);
		mCamera.setCenter(screenWidth/2, screenHeight/2);
		mhud.setPosition(0, 0);
		
		// Passes the surface change on to the base service after the scene and camera are updated.
		super.onSurfaceChanged(pGLState, pWidth, pHeight);
	}
	
	@Override
	public void onPopulateScene(Scene pScene,OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {
		 
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	/**
	 * Reads every pref each time, whatever the key, and acts only on fields that differ from the
	 * current state. Colour and intensity changes are put off to the update handler through the
	 * static flags, while background, tree and snow changes are rebuilt right here, under the
	 * engine lock so that the engine thread never walks the scene while its children change.
	 */
	@Override
	public void onSharedPreferenceChanged(
			SharedPreferences sharedPreferences, String key) {
		// Every key is read on each call, with the same defaults as onCreateResources, so the
		// startup call compares equal. The parsing happens before the lock is taken.
		int tempback  = Integer.parseInt(sharedPreferences.getString("backPref", "10"));
		int tempbackintensity_part = sharedPreferences.getInt("intensity", 16);
		boolean tempscroll = sharedPreferences.getBoolean("scroll", true);
		boolean temptouch = sharedPreferences.getBoolean("TouchOnOffPref", true);
		int tempcolor = sharedPreferences.getInt("paricle_color", Color.WHITE);
		int temptouchcolor = sharedPreferences.getInt("touch_color", Color.WHITE);
		int temptree = Integer.parseInt(sharedPreferences.getString("treePref", "3"));
		
		boolean tempmSnowOnOff = sharedPreferences.getBoolean("snowOnOffPref", true);
		int tempmSnowType = Integer.parseInt(sharedPreferences.getString("SnowPref", "2"));
		int tempmSnowQuantity = Integer.parseInt(sharedPreferences.getString("SnowQPref", "1"));
		
		// Held until the unlock at the end, so the engine thread does not draw while atlases
		// reload and children change.
		mEngine.getEngineLock().lock();
		if(mback != tempback){

			// sprite_gradient keeps its old region, which covers the same 0,0 area of the same
			// atlas, so reloading the atlas below is enough to recolour it.
			mback = tempback;
			// The gradient is rebuilt in the same atlas_gradient. The old source is cleared first so the
			// new one is placed alone at 0,0 before reloading.
			if(atlas_gradient!=null){
				atlas_gradient.clearTextureAtlasSources();
			}
			
			if(mback==0){
				from=from_color1;
				to=to_color1;
			}
			else if(mback==1){
				from=from_color2;
				to=to_color2;
			}
			else if(mback==2){
				from=from_color3;
				to=to_color3;
			}
			else if(mback==3){
				from=from_color4;
				to=to_color4;
			}
			else if(mback==4){
				from=from_color5;
				to=to_color5;
			}
			else if(mback==5){
				from=from_color6;
				to=to_color6;
			}
			else if(mback==6){
				from=from_color7;
				to=to_color7;
			}
			else if(mback==7){
				from=from_color8;
				to=to_color8;
			}
			else if(mback==8){
				from=from_color9;
				to=to_color9;
			}
			else if(mback==9){
				from=from_color10;
				to=to_color10;
			}
			else if(mback==10){
				from=from_color11;
				to=to_color11;
			}
			else if(mback==11){
				from=from_color12;
				to=to_color12;
			}
			else if(mback==12){
				from=from_color13;
				to=to_color13;
			}
			else if(mback==13){
				from=from_color14;
				to=to_color14;
			}
			else if(mback==14){
				from=from_color15;
				to=to_color15;
			}
			else if(mback==15){
				from=from_color16;
				to=to_color16;
			}
			else{
				from=from_color17;
				to=to_color17;
			}
			
			EmptyBitmapTextureAtlasSource emptySource = new EmptyBitmapTextureAtlasSource(2, 512);
			LinearGradientFillBitmapTextureAtlasSourceDecorator linearGradientTextureAtlasSourceDecorator = new LinearGradientFillBitmapTextureAtlasSourceDecorator(emptySource, new RectangleBitmapTextureAtlasSourceDecoratorShape(), from,to, LinearGradientFillBitmapTextureAtlasSourceDecorator.LinearGradientDirection.TOP_TO_BOTTOM);
			backgroundGradientTextureRegion = TextureRegionFactory.createFromSource(atlas_gradient, linearGradientTextureAtlasSourceDecorator, 0, 0); 
			atlas_gradient.load();
		
		}
		// Only flagged here; the update handler does the rebuild on the engine thread.
		if( pref_particle_color != tempcolor ){
			pref_particle_color = tempcolor;
			m_pref_particle_color = true;
		}
		if( pref_touch_color != temptouchcolor ){
			pref_touch_color = temptouchcolor;
			m_pref_touch_color = true;
		}
		// Intensity reuses the particle flag, because rebuilding the three light layers also
		// applies the new part_Q.
		if(part_Q != tempbackintensity_part){
			part_Q = tempbackintensity_part;
			m_pref_particle_color = true;
		}
		// Takes effect on the next touch, since _onTouch and smoothMoveSprites read scroll
		// directly.
		if(scroll != tempscroll)
		{
			scroll = tempscroll;
		}
		// Turning touch on or off reuses the touch flag, and the handler attaches a new effect
		// only when touch is true.
		if(touch != temptouch)
		{
			touch = temptouch;
			m_pref_touch_color = true;
		}
		
		// Both globe atlases are cleared and reloaded in place, and the two sprites are rebuilt
		// with the same scaling as in LoadResources. The snow layer is not rebuilt here.
		if(treeNoSelect != temptree){
			treeNoSelect = temptree;
			
			if(atlas_globe!=null){
				atlas_globe.clearTextureAtlasSources();
			}
			
			if(atlas_globe_obj!=null){
				atlas_globe_obj.clearTextureAtlasSources();
			}
			

			
			if(sprite_globe!=null){
				sprite_globe.detachSelf();
				sprite_globe=null;
			}
			if(sprite_globe_obj!=null){
				sprite_globe_obj.detachSelf();
				sprite_globe_obj=null;
			}
			
			if(isTree){
				region_globe = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_globe, this, "globe2.png", 0, 0);		
				
				if(treeNoSelect==0)
					region_globe_obj = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_globe_obj, this, "o1.png", 0, 0);
				else if(treeNoSelect==1)
					region_globe_obj = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_globe_obj, this, "o2.png", 0, 0);
				else if(treeNoSelect==2)
					region_globe_obj = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_globe_obj, this, "o3.png", 0, 0);
				else if(treeNoSelect==3)
					region_globe_obj = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_globe_obj, this, "o4.png", 0, 0);
				else
					region_globe_obj = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_globe_obj, this, "o5.png", 0, 0);
				atlas_globe.load();
				atlas_globe_obj.load();
				
				sprite_globe_obj = new Sprite(screenWidth/2-((region_globe_obj.getWidth()/2)*screenWidth/654.54f),screenHeight-(region_globe_obj.getHeight()*screenWidth/654.54f)-(0.277f*(region_globe.getHeight()*screenWidth/680)),region_globe_obj.getWidth()*screenWidth/654.54f,region_globe_obj.getHeight()*screenWidth/654.54f,region_globe_obj, this.getVertexBufferObjectManager());
				sprite_globe_obj.setZIndex(20);
				mScene.attachChild(sprite_globe_obj);
				
				sprite_globe = new Sprite(screenWidth/2-((region_globe.getWidth()/2)*screenWidth/680),screenHeight-(region_globe.getHeight()*screenWidth/680),region_globe.getWidth()*screenWidth/680,region_globe.getHeight()*screenWidth/680,region_globe, this.getVertexBufferObjectManager());
				sprite_globe.setZIndex(22);
				mScene.attachChild(sprite_globe);
				
				mScene.sortChildren();	
			}
	
		}
		
		// Any change to snow on or off, type or quantity rebuilds the snow. The atlas is reloaded
		// with the chosen image even when snow is turned off.
		if(mSnowOnOff !=tempmSnowOnOff ||mSnowType !=tempmSnowType||mSnowQuantity !=tempmSnowQuantity  ){
			
			mSnowOnOff = tempmSnowOnOff;
			mSnowType = tempmSnowType;
			mSnowQuantity = tempmSnowQuantity;
			
			if(particlSnowflake!=null){
				particlSnowflake.detachSelf();
				particlSnowflake=null;
			}
			
			if(atlassnow!=null){
				atlassnow.clearTextureAtlasSources();
			}
			
			
			if(mSnowType == 0)
				regionSnowflake = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlassnow, this, "particle2.png", 0, 0);	
			else if(mSnowType == 1)
				regionSnowflake = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlassnow, this, "particle1.png", 0, 0);
			else
				regionSnowflake = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlassnow, this, "snow.png", 0, 0);
			
			atlassnow.load();
			
			// Uses sprite_gradient and sprite_globe_obj, so it relies on LoadResources(false) and
			// the globe build having run.
			if(mSnowOnOff){				
				particlSnowflake = new  ParticleSnowflakes(0,sprite_gradient.getWidth(), screenHeight, mSnowQuantity*200,
						regionSnowflake, this.getVertexBufferObjectManager(),mSnowSpeed*10,sprite_globe_obj.getY()+screenHeight/20,screenWidth/2,sprite_globe_obj.getWidth());
				particlSnowflake.setZIndex(21);
				mScene.attachChild(particlSnowflake);
			}
			mScene.sortChildren();	
		}
		// Releases the lock taken before the first change.
		mEngine.getEngineLock().unlock();
	}
}
