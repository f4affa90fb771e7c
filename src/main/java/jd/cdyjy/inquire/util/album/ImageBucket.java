/*
 * Groups Image entries under a bucket name; getImageList returns the bucket's own list, so a
 * caller's changes to it change the bucket.
 */
package jd.cdyjy.inquire.util.album;

import java.util.ArrayList;
import java.util.List;

public class ImageBucket {
	private String mBucketName;
	private ArrayList<Image> mImageList;

	public ImageBucket() {
		mImageList = new ArrayList<Image>();
	}

	public void addImage(Image image) {
		mImageList.add(image);
	}
	public void addImageList(List image){
		mImageList.addAll(image);
	}
	public String getBucketName() {
		return mBucketName;
	}

	public int getCount(){
		return mImageList.size();
	}
	
	public List<Image> getImageList(){
		return mImageList;
	}
	
	public void setBucketName(String bucketName) {
		mBucketName = bucketName;
	}

}
