/*
 * Shows a picture from the host activity and lets the user rotate, flip or pick a crop ratio for
 * it. Two buttons swap between a rotate bar and a crop-ratio bar, and `cropSelected` records which
 * bar is showing. Rotate-bar choices replace `image` with a transformed copy and hand it back to
 * the `CropImageView`. Crop-bar choices set that view's width-to-height ratio, with "original"
 * read from the current `image`. Every choice from either bar is logged as an analytics event
 * named after its value.
 */
package com.brinedor.beautyui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.lanvenex.camera.R;
import com.flurry.android.FlurryAgent;
import com.brinedor.beautyui.newui.MNewItemView;
import com.brinedor.beautyui.other.CropImageView;
import com.brinedor.beautyui.other.TProEditCropScrollView;
import com.brinedor.beautyui.other.TProEditRotateBottomBar;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.BitmapProvider;
import unnamed.SelectionCallback;

public class MNewCropFragment extends Fragment {

	private CropImageView cropImageView;
	private MNewItemView cropButton;
	private MNewItemView rotateButton;
	private TProEditCropScrollView cropScroll;
	private TProEditRotateBottomBar rotateBar;

	/**
	 * True while the crop-ratio bar is shown and false while the rotate bar is shown; each
	 * button's click handler does nothing when its own bar is already active.
	 */
	private boolean cropSelected;

	/**
	 * The working bitmap, replaced on every rotate or flip; it stays null until the provider
	 * returns one.
	 */
	private Bitmap image;
	/**
	 * Stays null when the host activity does not implement `BitmapProvider`, and then no picture
	 * is loaded in `onCreateView`.
	 */
	private BitmapProvider imageSource;
	/**
	 * Passed unchanged to `requestBitmap` when the provider has no bitmap ready yet.
	 */
	private TBeautyAdjustScrollView.MainToolState toolState;


	private ExecutorService executor = Executors.newSingleThreadExecutor();

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity hands in the picture to crop.
		if (activity instanceof BitmapProvider) imageSource = (BitmapProvider) activity;
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View crop = inflater.inflate(
				R.layout.fragment_crop, container,
				false);

		cropButton = (MNewItemView) crop
				.findViewById(com.lanvenex.camera.R.id.btncrop);
		rotateButton = (MNewItemView) crop
				.findViewById(com.lanvenex.camera.R.id.btnrotate);
		cropScroll = (TProEditCropScrollView) crop
				.findViewById(com.lanvenex.camera.R.id.edit_image_gallery_crop_scroll);
		cropImageView = (CropImageView) crop
				.findViewById(com.lanvenex.camera.R.id.img_display_gallery_crop);
		rotateBar = (TProEditRotateBottomBar) crop
				.findViewById(com.lanvenex.camera.R.id.edit_image_gallery_rotate_scroll);

		cropButton.setResourceID(com.lanvenex.camera.R.string.crop, com.lanvenex.camera.R.drawable.btn_edit_acne,
				getResources().getColor(com.lanvenex.camera.R.color.unselected_bg),
				getResources().getColor(com.lanvenex.camera.R.color.white));
		
		rotateButton.setResourceID(com.lanvenex.camera.R.string.rotate, com.lanvenex.camera.R.drawable.btn_edit_acne,
				getResources().getColor(com.lanvenex.camera.R.color.unselected_bg),
				getResources().getColor(com.lanvenex.camera.R.color.white));
		
		cropButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The guard keeps repeated taps on an already-active button from replaying the
				// slide animations.
				if (!cropSelected) {
					// open crop

					rotateBar.setVisibility(View.GONE);
					Animation animation = AnimationUtils.loadAnimation(
							getActivity(), com.lanvenex.camera.R.anim.slide_out_bottom);
					rotateBar.startAnimation(animation);

					cropScroll.setVisibility(View.VISIBLE);
					Animation slideIn = AnimationUtils.loadAnimation(
							getActivity(), com.lanvenex.camera.R.anim.slide_in_bottom);
					cropScroll.startAnimation(slideIn);

					cropButton.setSelected(true);
					rotateButton.setSelected(false);

					cropSelected = true;
				}

			}
		});

		rotateButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (cropSelected) {
					// rotate

					cropScroll.setVisibility(View.GONE);
					Animation animation = AnimationUtils.loadAnimation(
							getActivity(), com.lanvenex.camera.R.anim.slide_out_bottom);
					cropScroll.startAnimation(animation);

					rotateBar.setVisibility(View.VISIBLE);
					Animation slideIn = AnimationUtils.loadAnimation(
							getActivity(), com.lanvenex.camera.R.anim.slide_in_bottom);
					rotateBar.startAnimation(slideIn);

					cropButton.setSelected(false);
					rotateButton.setSelected(true);

					cropSelected = false;
				}

			}
		});

		cropScroll.setCallback(new SelectionCallback() {

			@Override
			public void onSelected(String value, Object tag) {

				// Ratios are width over height, with at least one float operand so that integer
				// division is avoided. For example, "original" on a 4000x3000 image gives
				// 4000/3000f ≈ 1.333, but after one left rotation the same image is 3000x4000 and
				// gives 0.75. An unmatched value leaves the ratio unchanged.
				if (value.compareTo("original") == 0) {
					cropImageView.setFloatRationWH(image.getWidth()
							/ (float) image.getHeight());
				} else if (value.compareTo("free") == 0) {
					cropImageView.setFloatRationWH(0f);
				} else if (value.compareTo("1-1") == 0) {
					cropImageView.setFloatRationWH(1f);
				} else if (value.compareTo("goldenH") == 0) {
					cropImageView.setFloatRationWH(1.618f);
				} else if (value.compareTo("goldenV") == 0) {
					cropImageView.setFloatRationWH(0.618f);
				} else if (value.compareTo("2-3") == 0) {
					cropImageView.setFloatRationWH(2f / 3);
				} else if (value.compareTo("3-4") == 0) {
					cropImageView.setFloatRationWH((float) 3 / 4);
				} else if (value.compareTo("9-16") == 0) {
					cropImageView.setFloatRationWH(((float) 9 / 16));
				} else if (value.compareTo("3-2") == 0) {
					cropImageView.setFloatRationWH(3f / 2);
				} else if (value.compareTo("4-3") == 0) {
					cropImageView.setFloatRationWH(((float) 4 / 3));
				} else if (value.compareTo("16-9") == 0) {
					cropImageView.setFloatRationWH((float) 16 / 9);
				}

				// Logged for every value, including ones that matched no ratio.
				FlurryAgent.logEvent("crop_" + value);
			}
		});

		rotateBar.setListner(new SelectionCallback() {

			@Override
			public void onSelected(String value, Object tag) {
				FlurryAgent.logEvent("rotate_" + value);
				// Each rotate or flip builds a new bitmap and replaces `image`. The crop view is
				// then given that new bitmap, and an unmatched value simply re-sets the current
				// one.
				if (value.compareTo("left") == 0) {
					image = rotateBitmap(image, -90);
				} else if (value.compareTo("right") == 0) {
					image = rotateBitmap(image, 90);
				} else if (value.compareTo("flip-h") == 0) {
					image = flipBitmap(image, 0);
				} else if (value.compareTo("flip-v") == 0) {
					image = flipBitmap(image, 1);
				}
				cropImageView.setDrawable(new BitmapDrawable(getResources(), image), 0, 0);
			}
		});

		// Initial state is the rotate bar, which matches `cropSelected` being false and the rotate
		// button being selected.
		cropScroll.setVisibility(View.GONE);
		rotateBar.setVisibility(View.VISIBLE);

		cropSelected = false;
		cropButton.setSelected(false);
		rotateButton.setSelected(true);

		// A bitmap already held by the provider is shown at once; otherwise one is requested, and
		// nothing is shown from here.
		if (imageSource!=null) {
			image = imageSource.getBitmap();
			if (image!=null) {
				cropImageView.setDrawable(new BitmapDrawable(getResources(), image), 0, 0);
			}else{
				imageSource.requestBitmap(toolState);
			}
		}
		return crop;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * `createBitmap` with a matrix sizes the result to the transformed bounds, so a ±90° turn
	 * swaps the dimensions, for example 4000x3000 becoming 3000x4000. Passing true turns on
	 * filtering, and a new bitmap is returned.
	 */
	private Bitmap rotateBitmap(Bitmap image, float degree) {
		Matrix matrix = new Matrix();
		int h = image.getHeight();
		int w = image.getWidth();
		matrix.postRotate(degree);
		return Bitmap.createBitmap(image, 0, 0, w, h, matrix, true);
	}

	/**
	 * Direction 0 mirrors left-to-right and 1 mirrors top-to-bottom. Any other direction leaves
	 * `floats` null, so the method returns null.
	 */
	private Bitmap flipBitmap(Bitmap image, int direction) {
		Bitmap flipped = null;
		float[] floats = null;
		switch (direction) {
		case 0: // 左右
			// A row-major 3x3 matrix that is the identity except for x scaled by -1.
			// `createBitmap` places the mirrored result back at the origin, so the negative scale
			// keeps the same size.
			floats = new float[] { -1f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 1f };
			break;

		case 1: // 上下
			floats = new float[] { 1f, 0f, 0f, 0f, -1f, 0f, 0f, 0f, 1f };
			break;
		}

		// This is only null for an unrecognised direction, and then no bitmap is created.
		if (floats != null) {
			Matrix matrix = new Matrix();
			matrix.setValues(floats);
			flipped = Bitmap.createBitmap(image, 0, 0, image.getWidth(),
					image.getHeight(), matrix, true);
		}
		return flipped;
	}

}
