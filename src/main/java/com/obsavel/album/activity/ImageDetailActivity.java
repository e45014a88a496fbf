/*
 * Shows a list of images or videos full screen in a swipeable pager, with a top toolbar and a
 * bottom bar to favourite, share or delete the item on screen. The list comes from the "type"
 * extra: a folder, the favourites or one moment. Every action finds its item through
 * viewPager.getCurrentItem() as an index into adapter.infos. When an item is unfavoured in the
 * favourites list, or deleted, it is taken out of adapter.infos, the adapter is set again and a
 * neighbouring index is chosen; when only one item was left, the activity finishes. On launch the
 * drawable handed over in sharedDrawable is shown in showDetailView, and the pager and bars stay
 * hidden for one second.
 */
package com.obsavel.album.activity;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.obsavel.album.adapter.ImageDetailAdapter;
import com.obsavel.album.common.AlbumConfig;
import com.obsavel.album.common.DateUtil;
import com.obsavel.album.manager.AlbumManager;
import com.obsavel.album.data.DeleteCallback;
import com.obsavel.album.data.FavouriteManager;
import com.obsavel.album.data.ImageUtils;
import com.obsavel.album.vo.ImageDetailInfo;
import com.obsavel.album.vo.ImageInfo;
import com.obsavel.album.widget.photoview.PhotoView;
import com.obsavel.videoeditor.util.ImageInfoUtils;
import com.obsavel.videoeditorprofree.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.album_activity_image_detail)
public class ImageDetailActivity extends AppCompatActivity {

	/**
	 * The caller sets this before starting the activity. onCreate reads it once into
	 * showDetailView and sets it back to null, so the static field does not keep the drawable
	 * after that.
	 */
	public static Drawable sharedDrawable;
	private int position;
	@ViewInject(R.id.viewPager)
	private ViewPager viewPager;
	@ViewInject(R.id.favouriteView)
	private LinearLayout favouriteView;
	@ViewInject(R.id.favouriteIconView)
	private ImageView favouriteIcon;
	@ViewInject(R.id.shareView)
	private LinearLayout shareView;
	@ViewInject(R.id.deleteView)
	private LinearLayout deleteView;
	@ViewInject(R.id.bottomBtn)
	private LinearLayout bottomBar;
	@ViewInject(R.id.toolbar)
	private Toolbar toolbar;

	@ViewInject(R.id.showDetailView)
	private ImageView showDetailView;
	private ImageDetailAdapter adapter;
	private FavouriteManager favouriteManager;
	private ImageInfo folder;
	private List<ImageDetailInfo> detailInfos;
	private String type;
	public static boolean animating = false;
	private Bitmap bitmap;
	/**
	 * Millisecond timestamps used only for the "t1_" and "t2_" timing prints in onCreate and
	 * onResume.
	 */
	private long createdTime;
	private long resumedTime;


	/**
	 * A listener that does nothing, passed to ImageInfoUtils.showDetailDialog for the details menu
	 * action.
	 */
	private View.OnClickListener emptyClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
        }

    };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    // This is taken before super.onCreate, so t1 covers the whole setup, including view
	    // injection.
	    createdTime = System.currentTimeMillis();
		super.onCreate(savedInstanceState);
		// Every @ViewInject field is null until this call, so it must run before any view below is
		// touched.
		x.view().inject(this);

		toolbar.setTitle("");
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			    // Both the up arrow and onBackPressed close through supportFinishAfterTransition,
			    // which plays any reverse shared-element transition.
			    supportFinishAfterTransition();
			}
		});

		favouriteManager = FavouriteManager.getInstance();

		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// reset runs on every scroll callback and on each page selection, as well as in
				// onPause.
				adapter.reset();
				System.out.println("onPageSelected_" + position);
				ImageDetailInfo detailInfo = adapter.infos.get(position);
				// findFavourite returns null when the path is not stored as a favourite, and the
				// icon shows the outline or the filled state to match.
				if (favouriteManager.findFavourite(detailInfo.path) == null) {
					favouriteIcon.setImageResource(R.drawable.ic_favourite_photo);
				} else {
					favouriteIcon.setImageResource(R.drawable.ic_favourite_photo_e);
				}
				if (viewPager.getChildCount() > 0) {
					for (int index = 0; index < viewPager.getChildCount(); index++) {
						ImageDetailInfo tagInfo = (ImageDetailInfo) ((PhotoView) viewPager.getChildAt(index)
								.findViewById(R.id.picView)).getTag();
						if (tagInfo.equals(detailInfo)) {
							break;
						}
					}
				}
				// This makes onPrepareOptionsMenu rebuild the menu, so its content follows the
				// mediaType of the newly selected item.
				invalidateOptionsMenu();
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				adapter.reset();
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				System.out.println("onPageScrollStateChanged_" + state);
			}
		});

		favouriteView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int nextItem = 0;
				int currentItem = viewPager.getCurrentItem();
				System.out.println("onClick_" + currentItem);
				ImageDetailInfo detailInfo = adapter.infos.get(currentItem);
				ImageDetailInfo favouriteInfo = favouriteManager.findFavourite(detailInfo.path);
				if (favouriteInfo == null) {
					detailInfo.favouriteType = 2;
					favouriteManager.addFavourite(detailInfo);
					favouriteIcon.setImageResource(R.drawable.ic_favourite_photo_e);
					Toast.makeText(AlbumConfig.appContext, R.string.info_success, Toast.LENGTH_SHORT).show();
				} else {
					favouriteManager.removeFavourite(favouriteInfo);
					favouriteIcon.setImageResource(R.drawable.ic_favourite_photo);
					Toast.makeText(AlbumConfig.appContext, R.string.info_cancel, Toast.LENGTH_SHORT).show();
					// In the favourites list an unfavoured item leaves the pager
					if ("favourite".equals(type)) {
						// The pages are cleared before the adapter is set again, so the pager
						// rebuilds them from the shortened list.
						viewPager.removeAllViews();
						// For a list of 5: at index 0 nextItem stays 0; at index 4, the last, it
						// becomes 3; at index 2 it stays 2, which after removal holds the item
						// that was at 3. A list of size 1 finishes the activity.
						if (adapter.infos.size() == 1) {
							finish();
						} else if (currentItem != 0) {
							if (currentItem == adapter.infos.size() - 1) {
								nextItem = currentItem - 1;
							} else if (currentItem < adapter.infos.size() - 1) {
								nextItem = currentItem;
							}
						}
						// remove(Object) matches by equals, so it drops the same entry that was
						// read at currentItem.
						adapter.infos.remove(detailInfo);
						viewPager.setAdapter(adapter);
						viewPager.setCurrentItem(nextItem);
					}
				}
			}
		});

		shareView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int currentItem = viewPager.getCurrentItem();
				System.out.println("onClick_" + currentItem);
				ImageDetailInfo detailInfo = adapter.infos.get(currentItem);
				ArrayList<Uri> uris = new ArrayList<>();
				uris.add(Uri.fromFile(new File(detailInfo.path)));
				Intent intent = new Intent();
				intent.setAction("android.intent.action.SEND_MULTIPLE");
				intent.putParcelableArrayListExtra("android.intent.extra.STREAM", uris);
				intent.setType("image/*");
				startActivity(Intent.createChooser(intent, getText(R.string.share_to)));
			}
		});

		deleteView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// These are final so the dialog and the delete callback can capture them. The
				// index taken at click time is the one used later in onSuccess.
				final int currentItem = viewPager.getCurrentItem();
				System.out.println("onClick_" + currentItem);
				final ImageDetailInfo detailInfo = adapter.infos.get(currentItem);
				// From API 19 on only files under the external storage root are deleted here
				if (Build.VERSION.SDK_INT >= 19) {
					// This is a plain string prefix test on the absolute path. Items outside the
					// external storage root get a toast, and the method returns before any dialog
					// is shown.
					String storagePath = Environment.getExternalStorageDirectory().getAbsolutePath();
					if (!detailInfo.path.startsWith(storagePath)) {
						Toast.makeText(AlbumConfig.appContext, R.string.info_alert1, Toast.LENGTH_SHORT).show();
						return;
					}
				}
				// The delete message format is filled with a count of 1, because only the current
				// item is deleted.
				String message = String.format(getResources().getString(R.string.info_delete4), Integer.valueOf(1));
				new AlertDialog.Builder(ImageDetailActivity.this).setMessage(message)
						.setPositiveButton(R.string.btn_delete, new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int whichButton) {
								final List<ImageDetailInfo> deleteList = new ArrayList<>();
								deleteList.add(detailInfo);
								AlbumManager.getInstance().deleteFiles(ImageDetailActivity.this, deleteList,
										new DeleteCallback() {

									@Override
									public void onSuccess(Object result, Object extra) {
										// Same next-page rule as removing a favourite: stay at 0,
										// step back from the last item, otherwise keep the index,
										// which then holds the item that followed.
										int nextItem = 0;
										// The favourites and the stored infos are updated with
										// deleteList before the pager's own list changes.
										FavouriteManager.getInstance().removeFavourites(deleteList);
										FavouriteManager.getInstance().deleteInfos(deleteList, true);
										AlbumConfig.refreshFlag = 1;
										viewPager.removeAllViews();
										if (adapter.infos.size() == 1) {
											ImageDetailActivity.this.finish();
										} else if (currentItem != 0) {
											if (currentItem == adapter.infos.size() - 1) {
												nextItem = currentItem - 1;
											} else if (currentItem < adapter.infos.size() - 1) {
												nextItem = currentItem;
											}
										}
										adapter.infos.remove(detailInfo);
										viewPager.setAdapter(adapter);
										viewPager.setCurrentItem(nextItem);
									}

									// On failure nothing changes, so the pager keeps the item on
									// screen.
									@Override
									public void onFailed() {
									}
								});
							}
						}).setNegativeButton(R.string.btn_cancel, null).show();
			}
		});

		// getExtras is expected to be non-null. "type" picks the source, "position" defaults to
		// -1, "folder" is read only for folder and "dateStr" only for moment. Any other type
		// leaves detailInfos null.
		Bundle bundle = getIntent().getExtras();
		type = bundle.getString("type");
		int position = bundle.getInt("position", -1);

		getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.toolbar_gray_back));

		if ("folder".equals(type)) {
			folder = bundle.getParcelable("folder");
			detailInfos = AlbumManager.getInstance().loadPictures(this, folder.name);
			getSupportActionBar().setTitle(folder.name);
		} else if ("favourite".equals(type)) {
			detailInfos = favouriteManager.getFavourites();
			getSupportActionBar().setTitle(R.string.album_Favourite);
		} else if ("moment".equals(type)) {
			String dateStr = bundle.getString("dateStr");
			detailInfos = favouriteManager.getMomentInfos(dateStr);
			getSupportActionBar().setTitle(DateUtil.formatDate(dateStr, "MMM.dd.yyyy"));
		}

		// This is the only place adapter is created, so callers must pass a position of 0 or more.
		// Page callbacks, onPause and onPrepareOptionsMenu all dereference adapter.
		if (position > -1) {
			this.position = position;
			viewPager.removeAllViews();
			adapter = new ImageDetailAdapter(this, null, detailInfos, null, position);
			viewPager.setAdapter(adapter);
			viewPager.setCurrentItem(position);
			ImageDetailInfo detailInfo = adapter.infos.get(position);
			if (favouriteManager.findFavourite(detailInfo.path) == null) {
				favouriteIcon.setImageResource(R.drawable.ic_favourite_photo);
			} else {
				favouriteIcon.setImageResource(R.drawable.ic_favourite_photo_e);
			}

			bundle.remove("position");

		}

		// The pager and both bars start hidden, and showDetailView shows the handed-over drawable
		// until the delayed runnable below fires.
		viewPager.setVisibility(View.INVISIBLE);
		toolbar.setVisibility(View.GONE);
		bottomBar.setVisibility(View.GONE);
		showDetailView.setImageDrawable(sharedDrawable);
		sharedDrawable = null;

		// Show the pager and the bars after a short delay
		new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // The Handler is bound to the main thread's looper. After 1000 ms the pager
                // appears, and toggleBars(null) finds the toolbar GONE, so it slides both bars in.
                viewPager.setVisibility(View.VISIBLE);
                toggleBars(null);
            }
        }, 1000);

        // t1 is the time onCreate took, in ms. createdTime is then moved to this moment, so t2 in
        // onResume measures only the gap from the end of onCreate to onResume.
        resumedTime = System.currentTimeMillis();
        System.out.println("t1_" + (resumedTime - createdTime));
        createdTime = resumedTime;
	}


    @Override
    public void onBackPressed() {
        supportFinishAfterTransition();
        // The pager is hidden while the closing transition plays.
        viewPager.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumedTime = System.currentTimeMillis();
        System.out.println("t2_" + (resumedTime - createdTime));
    }

    @Override
	public void onPause() {
		super.onPause();
		adapter.reset();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (bitmap != null) {
			bitmap.recycle();
		}
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The menu is cleared and inflated again on each prepare: mediaType 0 gets the video menu,
		// and any other value gets the image menu. Returning true keeps the menu shown.
		menu.clear();
		int position = viewPager.getCurrentItem();
		ImageDetailInfo detailInfo = adapter.infos.get(position);
		if (detailInfo.mediaType == 0) {
			getMenuInflater().inflate(R.menu.album_menu_detail_video, menu);
		} else {
			getMenuInflater().inflate(R.menu.album_menu_detail_image, menu);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		case R.id.action_details:
			int position = viewPager.getCurrentItem();
			ImageDetailInfo detailInfo = adapter.infos.get(position);
			ImageInfoUtils.showDetailDialog(this, detailInfo, emptyClickListener);
			return true;

		case R.id.action_set_wallpaper:
			// This case does not return, so after the dialog is shown control falls through to
			// super.onOptionsItemSelected.
			new AlertDialog.Builder(this).setMessage(R.string.info_wallpaper)
					.setPositiveButton(R.string.btn_yes, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(final DialogInterface dialog, final int whichButton) {
							// The current item is read again when the user confirms, so the
							// wallpaper is taken from the page on screen at that moment. Decoding
							// runs on the main thread inside this click.
							int position = viewPager.getCurrentItem();
							ImageDetailInfo detailInfo = adapter.infos.get(position);
							setAsWallpaper(detailInfo.path);
							Toast.makeText(AlbumConfig.appContext, R.string.info_wallpaper, Toast.LENGTH_SHORT).show();
						}
					}).setNegativeButton(R.string.btn_no, null).show();
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Decodes the file scaled toward the screen width and sets it as the wallpaper. Example: a
	 * 4000x3000 file on a 1080-wide screen gives newWidth 1080 and newHeight 1080*0.75 = 810. Any
	 * exception is printed and swallowed, and the caller's toast still appears.
	 */
	public void setAsWallpaper(String path) {

		try {
			int sizeLimit = AlbumConfig.screenWidth;
			BitmapFactory.Options opts = new BitmapFactory.Options();
			// With inJustDecodeBounds set, this first decode only fills outWidth and outHeight and
			// loads no pixels. The flag is cleared before the real decode.
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, opts);
			opts.inJustDecodeBounds = false;

			int originalWidth = opts.outWidth;
			int originalHeight = opts.outHeight;
			int newWidth = sizeLimit;
			int newHeight = (int) (newWidth * ((float) originalHeight / originalWidth));

			int rotateAngle = ImageUtils.getRotateAngle(path);
			System.out.println("rotateAngle_" + rotateAngle);
			// rotateAngle/90 % 2 is 1 for 90 and 270, which swaps the source width and height used
			// for the sample size.
			if (rotateAngle / 90 % 2 == 1) {
				originalWidth = opts.outHeight;
				originalHeight = opts.outWidth;
			}

			if (rotateAngle / 90 % 2 == 1) {
				opts.outWidth = newHeight;
				opts.outHeight = newWidth;
			} else {
				opts.outWidth = newWidth;
				opts.outHeight = newHeight;
			}

			// The larger of the two target sides is passed as both the required width and the
			// required height.
			int sampleSize = ImageUtils.calculateInSampleSize(originalWidth, originalHeight,
					newWidth > newHeight ? newWidth : newHeight, newWidth > newHeight ? newWidth : newHeight);

			opts.inSampleSize = sampleSize;
			Bitmap bitmap = BitmapFactory.decodeFile(path, opts);

			WallpaperManager manager = WallpaperManager.getInstance(this);
			manager.setBitmap(bitmap);
			// The bitmap is recycled once setBitmap has returned. It is a local, not the bitmap
			// field.
			bitmap.recycle();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A tag of "1" shows the bars only when they are hidden, and "0" hides them only when they are
	 * visible. Other non-null tags do nothing, and null flips the current state. The toolbar's
	 * visibility decides the state for both bars.
	 */
	public void toggleBars(String tag) {
		if (tag != null) {
			if ("1".equals(tag) && toolbar.getVisibility() == View.GONE) {
				toolbar.setVisibility(View.VISIBLE);
				bottomBar.setVisibility(View.VISIBLE);
				toolbar.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_top_down));
				bottomBar.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_bottom_up));
			} else if ("0".equals(tag) && toolbar.getVisibility() == View.VISIBLE) {
				toolbar.setVisibility(View.GONE);
				bottomBar.setVisibility(View.GONE);
				toolbar.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_top_up));
				bottomBar.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_bottom_down));
			}
		} else {
			if (toolbar.getVisibility() == View.VISIBLE) {
				toolbar.setVisibility(View.GONE);
				bottomBar.setVisibility(View.GONE);
				toolbar.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_top_up));
				bottomBar.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_bottom_down));
			} else {
				toolbar.setVisibility(View.VISIBLE);
				bottomBar.setVisibility(View.VISIBLE);
				toolbar.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_top_down));
				bottomBar.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_bottom_up));
			}
		}

	}

}
