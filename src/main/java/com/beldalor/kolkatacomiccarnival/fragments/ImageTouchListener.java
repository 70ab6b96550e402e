/*
 * Feeds every touch on the image into a GestureDetector whose ImageGestureListener calls back
 * here. Horizontal swipes step ImageDisplayFragment.currentIndex through PhotosFragment's grid and
 * load that item's URL. While the image is zoomed, both directions only show a message.
 */
package com.beldalor.kolkatacomiccarnival.fragments;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.beldalor.kolkatacomiccarnival.helpers.NamePair;

public class ImageTouchListener implements View.OnTouchListener 
{
	final ImageDisplayFragment fragment;
	
	Context context;
	
	private final GestureDetector gestureDetector;
	
	public void showPreviousImage()
	{
		if(fragment.imageView.isZoomed())
		{
			fragment.showMessage("zoom out to load previous image");	
		}
		else
		{
			// Decrement first and undo if out of range. At index 0 it becomes -1, the first-image
			// message shows, and it returns to 0.
			ImageDisplayFragment.currentIndex--;
			
			if(ImageDisplayFragment.currentIndex <0)
			{
				fragment.showMessage("you are viewing the first image");
				ImageDisplayFragment.currentIndex++;
			}
			else
			{
				// Grid items must be NamePair, and their first value is taken as the image URL.
				NamePair namePair = (NamePair) PhotosFragment.gridView.getItemAtPosition(ImageDisplayFragment.currentIndex);
				fragment.loadImage(namePair.getFirst());
			}
		}
		
	}
	
	public void showNextImage()
	{
		if(fragment.imageView.isZoomed())
		{
			fragment.showMessage("zoom out to load next image");
		}
		else
		{
			ImageDisplayFragment.currentIndex++;
			
			// With 5 items, index 4 becomes 5, which equals the count. The last-image message then
			// shows and the index drops back to 4.
			if(ImageDisplayFragment.currentIndex == PhotosFragment.gridView.getCount())
			{
				fragment.showMessage("you are viewing the last image");
				ImageDisplayFragment.currentIndex--;
			}
			else
			{
				NamePair namePair = (NamePair) PhotosFragment.gridView.getItemAtPosition(ImageDisplayFragment.currentIndex);
				fragment.loadImage(namePair.getFirst());
			}	
		}
	} 
	
	public void onSwipeUp()
	{
		
	}
	
	public void onSwipeDown()
	{
		
	}
	
	public ImageTouchListener(ImageDisplayFragment fragment,Context context) 
	{
		this.fragment = fragment;
		this.context = context;
		gestureDetector = new GestureDetector(context, new ImageGestureListener(this));
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) 
	{
		return gestureDetector.onTouchEvent(event);
	}	
}
