/*
 * Decodes images at reduced size from a file path, a resource, a stream or a byte array. Each
 * decodeToBitmap works in two passes. First a computeBitmapBound call reads only the width and
 * height. Then computeScaleRatio turns those sizes and the requested minimum side into a
 * power-of-two inSampleSize, and a second decode with that factor and RGB_565 returns the pixels.
 * rotateBitMap decodes a file this way and then turns it upright using its EXIF orientation.
 */
package com.yl.hzt.util.bitmap;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片处理的工具类
 * 用于高效获取图片的Bitmap，根据传入图片的最小宽度对图片进行等比的缩放处理
 */
public final class BitmapDecodeFactory extends BitmapFactory {	
	
	/**
	 * 以最省内存的方式读取本地目录下的资源,根据指定的宽度读取合适的Bitmap
	 *  
	 * @param pathName 文件路径
	 * @param minSideLength 最小边长
	 * @return 返回Bitmap
	 */
	public static Bitmap decodeToBitmap(String pathName, int minSideLength){
		int[] bs = computeBitmapBound(pathName);
		// Both target sides are minSideLength, so the smaller ratio wins. Example: a 4000x3000
		// image with 500 gives ratios 8 and 6. The minimum is 6, which yields inSampleSize 4 and
		// roughly a 1000x750 bitmap.
		int scale = computeScaleRatio(bs[0], bs[1], minSideLength, minSideLength);
		//根据options参数，减少所需要的内存
		BitmapFactory.Options options = new BitmapFactory.Options();
		//设置该参数可以有效的降低空间占用
		options.inSampleSize = scale;
		// RGB_565 stores 2 bytes per pixel with no alpha, so any transparency is lost.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		
		return BitmapFactory.decodeFile(pathName, options);
	}
	
	/**
	 * 以最省内存的方式读取本地资源的图片,根据指定的宽度读取合适的Bitmap
	 * 
	 * @param resources Application的资源
	 * @param resId 资源ID
	 * @return 返回Bitmap
	 */
	public static Bitmap decodeToBitmap(Resources resources, int resId, int minSideLength){		
		int[] bs = computeBitmapBound(resources, resId);
		int scale = computeScaleRatio(bs[0], bs[1], minSideLength, minSideLength);
		//根据options参数，减少所需要的内存
		BitmapFactory.Options options = new BitmapFactory.Options();
		//设置该参数可以有效的降低空间占用
		options.inSampleSize = scale;
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		
		 return BitmapFactory.decodeResource(resources, resId, options);
	}
	
	/**
	 * 以最省内存的方式读取本地资源的图片,根据指定的宽度读取合适的Bitmap
	 * 
	 * @param inputStream 输入流(最好是处理过的)
	 * @return 返回Bitmap
	 */
	public static Bitmap decodeToBitmap(InputStream inputStream, int minSideLength){
		Bitmap bitmap = null;
		if(inputStream != null){
			// The stream is read once into memory, so the bounds pass and the pixel decode both see all of it.
			byte[] data = readStream(inputStream);
			// readStream returns null on an IOException, so a failed read gives null instead of a
			// partial image.
			if (null == data) {
				return null;
			}
			int[] bs = computeBitmapBound(data);
			int scale = computeScaleRatio(bs[0], bs[1], minSideLength, minSideLength);
			//根据options参数，减少所需要的内存
			BitmapFactory.Options options = new BitmapFactory.Options();
			//设置该参数可以有效的降低空间占用
			options.inSampleSize = scale;
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
		}
		return bitmap;
	}
	
	/**
	 * Reads to end of stream without closing it, so the caller still owns the stream. On an
	 * IOException the bytes read so far are dropped and null is returned.
	 */
	private static byte[] readStream(InputStream in) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		try {
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return out.toByteArray();
	}
	
	/**
	 * 以最省内存的方式读取本地资源的图片,根据指定的宽度读取合适的Bitmap
	 * 
	 * @param data byte数据流
	 * @return 返回Bitmap
	 */
	public static Bitmap decodeToBitmap(byte[] data, int minSideLength){
		Bitmap bitmap = null;
		if( null == data){
			return null;
		}
		int[] bs = computeBitmapBound(data);
		int scale = computeScaleRatio(bs[0], bs[1], minSideLength, minSideLength);
		//根据options参数，减少所需要的内存
		BitmapFactory.Options options = new BitmapFactory.Options();
		//设置该参数可以有效的降低空间占用
		options.inSampleSize = scale;
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
		return bitmap;
	}
	
	/**
	 * 根据指定的图像的区域计算目标的图片的缩放比例(2的幂次)
	 * @param destScaleWidth  目标图片的宽度
	 * @param bitmapWidth     原始图片的宽度
	 * @param bitmapHeight    原始图片的高度
	 * @return 返回缩放的比例系数
	 */
	protected static int computeScaleRatio(int destScaleWidth,int bitmapWidth, int bitmapHeight) {
		int sqrtScale = 1;
		int pointScale = destScaleWidth/2;
		// pointScale is computed once from the first target and never grows, so an image taller
		// than half the target returns 1. Example: target 100 and a 400x40 image give pointScale
		// 50. Widths 400 ≥ 100, 200 and 400 double the scale to 8, then 400 < 800 stops it, so the
		// result is 8.
		for (int i = 0; i < 16; i++) {
			if (bitmapWidth<destScaleWidth || bitmapHeight>pointScale) { //不满足缩小条件时停止加倍
				break;
			}
			sqrtScale *= 2;
			destScaleWidth *= 2;
		}
		return sqrtScale;
	}
	
	
	/**
	 * 获取合适的缩放比率，用于对图片放大或是缩小
	 *         <p>这里只返回{@link BitmapFactory.Options#inSampleSize}所需要的值
	 * @param actualWidth  原始图片宽度
	 * @param actualHeight 原始图片高度
	 * @param desiredWidth 目标图片宽度
	 * @param desiredHeight 目标图片高度
	 * @return 返回缩放比例系数
	 */
	protected static int computeScaleRatio(int actualWidth, int actualHeight, int desiredWidth, int desiredHeight) {
		double wr = (double)actualWidth / desiredWidth;
		double hr = (double)actualHeight / desiredHeight;
		double ratio = Math.min(wr, hr); //只取比例小的进行缩放
		float n = 1.0F;
		// A ratio below 2, including images smaller than the target, leaves n at 1, so the image
		// is never enlarged.
		while ((n * 2) <= ratio) {
			n *= 2;
		}
		return (int)n;
	}
	
	/**
	 *本地图片文件路径，只是获取图片的宽度和高度，避免读取内存的问题   
	 */
	public static int[] computeBitmapBound(String pathName){
		int[] result = new int[2];
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// Only outWidth and outHeight are filled and no pixels are allocated. If decoding fails,
		// both are -1, which makes computeScaleRatio return 1.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(pathName, opts);
		result[0] = opts.outWidth;
		result[1] = opts.outHeight;
		return result;
	}
	
	/**
	 *本地读入流只是获取图片的宽度和高度，避免读取内存的问题   
	 */
	public static int[] computeBitmapBound(InputStream inputStream){
		int[] result = new int[2];
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		// Reading the bounds advances the stream, so decoding it again afterwards needs a reset or
		// a fresh stream.
		BitmapFactory.decodeStream(inputStream, null, opts);
		result[0] = opts.outWidth;
		result[1] = opts.outHeight;
		return result;
	}
	
	/**
	 *本地资源只是获取图片的宽度和高度，避免读取内存的问题   
	 */
	public static int[] computeBitmapBound(Resources resources, int resId){
		int[] result = new int[2];
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(resources, resId, opts);
		result[0] = opts.outWidth;
		result[1] = opts.outHeight;
		return result;
	}
	
	/**
	 *byte数据只是获取图片的宽度和高度，避免读取内存的问题   
	 */
	public static int[] computeBitmapBound(byte[] data){
		int[] result = new int[2];
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, opts);

		result[0] = opts.outWidth;
		result[1] = opts.outHeight;
		return result;
	}
	
	public static Bitmap rotateBitMap(String rotatePath, int intWidth) {
		int degree = 0;
		Bitmap bitmap = null;
		try {
			ExifInterface exif = new ExifInterface(rotatePath);
			// 读取图片中相机方向信息
			int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_UNDEFINED);
			// Only the three plain rotations are handled. Mirrored or undefined orientations leave
			// degree at 0, so the image is not rotated.
			switch (ori) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			}

			// The decode runs after the EXIF read, so an IOException from ExifInterface skips it
			// and the method returns null.
			bitmap = decodeToBitmap(rotatePath, intWidth);
			
			if (degree > 0) {
				Matrix matrix = new Matrix();
				matrix.setRotate(degree);
				// The rotated copy swaps width and height for 90 and 270 degrees. The source is
				// recycled only once that copy exists.
				Bitmap rotateBitmap = Bitmap.createBitmap(bitmap, 0, 0,bitmap.getWidth(), bitmap.getHeight(), matrix, true);
				if (null != rotateBitmap) {
					bitmap.recycle();
					bitmap = rotateBitmap;
				}
			}

		} catch (IOException e) {
			e.printStackTrace();
		}

		return bitmap;
	}
}
