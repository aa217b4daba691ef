/*
 * Shows a full-screen white backdrop with a half-scaled, fading-in logo on top of the Unity
 * player, and removes it on request. onCreate stores the player and shows the splash, and
 * onHideSplash posts the view removal to the UI thread. The views and the player live in a lazily
 * created singleton. bgView also serves as the shown flag: non-null means the splash is on screen
 * or its removal has not yet run.
 */
package com.talsabex.sgkp;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.talsabex.sgkp.m4399.R;
import com.unity3d.player.UnityPlayer;

public class UnitySplash
{
	private static UnitySplash mInstance;
    private ImageView bgView = null;
    private ImageView imageView = null;
    private Bitmap bitmap = null;
    private UnityPlayer unityPlayer = null;
    
    public static UnitySplash getInstance()
    {
        if (mInstance == null)
        {
            mInstance = new UnitySplash();
        }
        return mInstance;
        
    }
    
    
    public void onCreate(Activity activity, Bundle savedInstanceState, UnityPlayer mUnityPlayer)
    {
        unityPlayer = mUnityPlayer;
        onShowSplash();
    }
    

    public void onShowSplash()
    {
        // The guard keeps repeated calls from adding a second pair of views.
        if (bgView == null)
        {
            try
            {

                bgView = new ImageView(UnityPlayer.currentActivity);
                imageView = new ImageView(UnityPlayer.currentActivity);
                
                bgView.setBackgroundColor(Color.parseColor("#ffffff"));
                // If decoding yields null, scaleBitmap returns null and the image view shows no
                // logo.
                bitmap = BitmapFactory.decodeResource(UnityPlayer.currentActivity.getResources(), R.drawable.logo1);
                imageView.setImageBitmap(scaleBitmap(bitmap,0.5f));
                // CENTER draws the already scaled logo at its own size in the middle, with no
                // further scaling.
                imageView.setScaleType(ImageView.ScaleType.CENTER);
                bgView.setScaleType(ImageView.ScaleType.CENTER);
                
                Animation animFadein = AnimationUtils.loadAnimation(UnityPlayer.currentActivity.getApplicationContext(),
                		R.anim.fade_in);
                imageView.startAnimation(animFadein);
                
                Resources r = UnityPlayer.currentActivity.getResources();
                
                // Both views take the display's pixel width and height; the background is added
                // first, so the logo sits above it.
                unityPlayer.addView(bgView, r.getDisplayMetrics().widthPixels, r.getDisplayMetrics().heightPixels);
                unityPlayer.addView(imageView, r.getDisplayMetrics().widthPixels, r.getDisplayMetrics().heightPixels);
            }
            catch (Exception e)
            {
                // Any failure here is printed and swallowed, so onCreate carries on.
                e.printStackTrace();
            }
        }
    }
    

    public void onHideSplash()
    {
        try
        {
            if (bgView != null)
            {

                // Removal and nulling run together on the UI thread; until then bgView stays set,
                // so a show call in between adds nothing.
                UnityPlayer.currentActivity.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        unityPlayer.removeView(bgView);
                        unityPlayer.removeView(imageView);
                        bgView = null;
                        imageView = null;
                    }
                });
            }


        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    

    /**
     * Scales both sides by ratio through a matrix, so 400x200 at 0.5 gives 200x100; a null input
     * returns null.
     */
    public Bitmap scaleBitmap(Bitmap origin, float ratio) {  
        if (origin == null) {  
            return null;
        }
        int width = origin.getWidth();  
        int height = origin.getHeight();  
        Matrix matrix = new Matrix();
        matrix.preScale(ratio, ratio);
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, false);  
        // createBitmap can return the source itself, and recycling only when a new bitmap was made
        // keeps the returned one usable.
        if (!newBM.equals(origin)) {  
            origin.recycle();
        }  
        return newBM;  
    }
}
