/*
 * Writes a JPEG thumbnail of an image file. It first reads the image size without decoding any
 * pixels. It then picks one scale factor that fits the image inside a target box while keeping its
 * aspect ratio, and scales the full bitmap by that factor. The result is compressed to the
 * destination at the given quality. Images already inside the box are written unscaled, and the
 * two-argument form uses a 1280 by 1280 box at quality 50.
 */
package com.velnofen.youyi.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Matrix;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {
	public static BitmapFactory.Options getBitmapSize(String sFile){
    	// 对于图像的原宽、高进行取值
    	BitmapFactory.Options options = new BitmapFactory.Options();  
        // With this flag set, decodeFile fills only outWidth and outHeight and returns no bitmap.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(sFile, options);
        return options; 		
	}
	
	public static BitmapFactory.Options getBitmapSize(Options options,int dWidth,int dHeight){
    	float scale = getBitmapScale(options,dWidth,dHeight);
        Options nOptions = new BitmapFactory.Options();
        // The casts truncate, so 999.9 becomes 999.
        nOptions.outWidth =(int) (options.outWidth*scale);
        nOptions.outHeight =(int)(options.outHeight*scale);
        return nOptions;
	}
	
	public static float getBitmapScale(Options options,int dWidth,int dHeight){
        float scale = 1.0f;
        // Images that fit inside the box keep a scale of 1, so nothing is ever enlarged.
        if (options.outHeight>dHeight || options.outWidth>dWidth){
        	// Cross-multiplying compares the two aspect ratios without dividing. For example,
        	// 4000x3000 into 1280x1280 gives 4000*1280 > 3000*1280, so width limits: scale is 0.32
        	// and the output is 1280x960.
        	if (options.outWidth*dHeight>options.outHeight*dWidth){
        		scale = (float)dWidth/(float)options.outWidth;
        	}else{
        		scale = (float)dHeight/(float)options.outHeight;;
        	}
        }
        
        return scale;
	}
	
	public static void  getPicThumbnail(String sFile,String dFile,int dWidth,int dHeight,int scollValue) throws IOException{
		Options options = getBitmapSize(sFile);

		Bitmap bitmap = BitmapFactory.decodeFile(sFile);

		FileOutputStream fos   =  new FileOutputStream(dFile);

		// A source that does not decode (bitmap null) or a failed write closes the stream and
		// leaves no destination file behind.
		try {
		float scale =getBitmapScale(options,dWidth,dHeight);
    	if (scale!=1.0f){
    		Matrix m = new Matrix();
    		m.postScale(scale, scale);
    		// Because the source rectangle is the whole original and the matrix applies the scale,
    		// the new bitmap comes out at the scaled size.
    		Bitmap rBitmap = Bitmap.createBitmap(bitmap,0,0,options.outWidth,options.outHeight,m,true);
			rBitmap.compress(Bitmap.CompressFormat.JPEG, scollValue, fos);
			if (!rBitmap.isRecycled()){
				rBitmap.recycle();
			}
    	}else{
			bitmap.compress(Bitmap.CompressFormat.JPEG, scollValue, fos);
    	}
		fos.flush();
		} catch (IOException | RuntimeException e) {
			new File(dFile).delete();
			throw e;
		} finally {
	    fos.close();
		}

		if (!bitmap.isRecycled()){
			bitmap.recycle();
		}
	}
	
	public static void  getPicThumbnail(String sFile,String dFile) throws IOException{
		getPicThumbnail(sFile,dFile,1280,1280,50);
	}
}
