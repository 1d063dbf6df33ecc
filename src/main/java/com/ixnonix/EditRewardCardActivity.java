/*
 * Shows one merchant's reward card: its name, icon and barcode. The barcode can be drawn as an
 * image, shown as text only, or replaced by a hint panel when it is absent. onCreate resolves the
 * merchant from the shopping list id in the intent, loads its stored fields and picks one of those
 * three display states. onOptionsItemSelected starts either a barcode scan or a manual barcode
 * editor, and onActivityResult applies whichever comes back. Every bitmap the screen creates or
 * loads goes into bitmapList so that onDestroy can recycle them together.
 */
package com.ixnonix;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.ixnonix.backup.CommonDao;
import com.ixnonix.backup.DatabaseManager;
import com.ixnonix.backup.ShoppingListDAO;
import com.ixnonix.database.Utility;
import com.ixnonix.model.ShoppingItem;
import com.ixnonix.model.ShoppingList;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EditRewardCardActivity extends Activity
 {

	/**
	 * Chooses the rotation in setBarcode: false turns the rendered barcode 90 degrees, true keeps
	 * it upright.
	 */
	boolean flipped = false;

	private ShoppingListDAO shoppingListDAO = null;
	private CommonDao commonDAO = null;
	private Context context = null;
	private long shoppingListId = -1L;
	long merchantId;

	private ImageView genericIcon = null;
	private String action;
	private String iconName, hasIcon;

	private ProgressDialog pd = null;
	private boolean newImageAttached = false;

	float brightnessLevel = 40;
	/**
	 * Holds the parent window's brightness as read in onCreate, before it is lowered for a
	 * rendered barcode.
	 */
	float originalScreenBrightness = 1f;

	File imageFile = null;
	ImageView tempPhotoImage = null;
	ShoppingItem photoEditCartVO = null;

	String barcode = null;
	String barcodeType = null;

	ImageView barcodeImage = null;
	TextView barcodeLabel = null;
	/**
	 * Collects every generated or loaded bitmap, including ones still attached to views, so they
	 * can all be recycled when the activity is destroyed.
	 */
	List bitmapList = new ArrayList();
	/**
	 * Opaque ARGB colours used for unset and set barcode modules.
	 */
	private static final int WHITE = 0xFFFFFFFF;
	private static final int BLACK = 0xFF000000;
	private String genericName;

	private AlertDialog ad = null;
	LinearLayout infoLayout = null;
	LinearLayout barcodeLabelLayout = null;
	LinearLayout barcodeview = null;

	WindowManager.LayoutParams lp = null;
	Window window = null;

	/**
	 * Recycles each collected bitmap and skips null entries. The list is not cleared, so calling
	 * this twice would recycle the same bitmaps again.
	 */
	private void recycleBitmaps() {

		Iterator bitmapIterator = bitmapList.iterator();
		while (bitmapIterator.hasNext()) {
			Bitmap b = (Bitmap) bitmapIterator.next();
			if (b != null) {
				b.recycle();
			}

		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Recycling runs only at destroy time because the views may still be drawing these bitmaps
		// while the activity is alive.
		recycleBitmaps();

	}

	/**
	 * Renders data as a barcode of the given format into destination and reports whether it
	 * succeeded. It encodes a bit matrix, paints it into an ARGB bitmap, optionally rotates it,
	 * and then sets the image.
	 */
	final boolean setBarcode(ImageView destination, String data, String type, int w, int h) {
		MultiFormatWriter writer = new MultiFormatWriter();
		// A null or unrecognised type falls back to UPC_A, so the data must then be valid for
		// UPC_A or the encoding throws.
		BarcodeFormat encodingType = BarcodeFormat.UPC_A;

		if (type != null && type.equalsIgnoreCase("UPC_A")) {
			encodingType = BarcodeFormat.UPC_A;
		}

		else if (type != null && type.equalsIgnoreCase("EAN_8")) {
			encodingType = BarcodeFormat.EAN_8;
		}

		else if (type != null && type.equalsIgnoreCase("EAN_13")) {
			encodingType = BarcodeFormat.EAN_13;
		}

		else if (type != null && type.equalsIgnoreCase("UPC_E")) {
			encodingType = BarcodeFormat.UPC_E;
		}

		else if (type != null && type.equalsIgnoreCase("QR_CODE")) {
			encodingType = BarcodeFormat.QR_CODE;
		}

		else if (type != null && type.equalsIgnoreCase("CODE_39")) {
			encodingType = BarcodeFormat.CODE_39;
		}

		else if (type != null && type.equalsIgnoreCase("CODE_128")) {
			encodingType = BarcodeFormat.CODE_128;
		}

		else if (type != null && type.equalsIgnoreCase("ITF")) {
			encodingType = BarcodeFormat.ITF;
		}

		boolean result = false;

		try {
			// The matrix size follows the requested w and h, and the bitmap below takes the
			// matrix's actual width and height.
			BitMatrix bm = writer.encode(data, encodingType, w, h);
			int bmWidth = bm.getWidth();
			
			int bmHeight = bm.getHeight();
			int[] pixels = new int[bmWidth * bmHeight];
			for (int y = 0; y < bmHeight; y++) {
				int offset = y * bmWidth;
				for (int x = 0; x < bmWidth; x++) {
					// Pixels are stored row by row, so the module at (x, y) lands at index y *
					// width + x. For example, a 115-wide matrix puts (3, 2) at 233.
					pixels[offset + x] = bm.get(x, y) ? BLACK : WHITE;
				}
			}

			Bitmap b = Bitmap.createBitmap(bmWidth, bmHeight,
					Bitmap.Config.ARGB_8888);

			b.setPixels(pixels, 0, bmWidth, 0, 0, bmWidth, bmHeight);
			// The unrotated source bitmap is kept for recycling too, even though only the rotated
			// copy is displayed.
			bitmapList.add(b);
			
			Bitmap resized = null;
			
			// A 90 degree turn swaps the dimensions, so a 75 wide by 115 high matrix is shown as
			// 115 by 75. The 360 degree branch leaves the size and orientation as they were.
			if(!flipped){
			Matrix matrix = new Matrix();

			matrix.postRotate(90);

			resized = Bitmap.createBitmap(b, 0, 0, bmWidth, bmHeight, matrix,
					false);
		bitmapList.add(resized);	
			}
			else{
				Matrix matrix = new Matrix();

				matrix.postRotate(360);

				resized = Bitmap.createBitmap(b, 0, 0, bmWidth, bmHeight, matrix,
						false);
			bitmapList.add(resized);	
				
			}
			
			destination.setImageDrawable(new BitmapDrawable(resized));
			result = true;
		}

		catch (Exception e) {

		}


		// Stays false when encoding or bitmap creation throws, and in that case destination keeps
		// whatever image it had before.
		return result;

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Result from the barcode scanner started under this request code in
		// onOptionsItemSelected. The scanner returns the text in SCAN_RESULT and the format name
		// in SCAN_RESULT_FORMAT, and that name is matched by setBarcode.
		if (requestCode == 54321) {

			if (resultCode == RESULT_OK) {
				// The old values are saved first so that they can be put back if the new scan
				// cannot be rendered.
				String previousBarcode = barcode;
				String previousBarcodeType = barcodeType;
				barcode = intent.getStringExtra("SCAN_RESULT");
				barcodeType = intent.getStringExtra("SCAN_RESULT_FORMAT");
				// A blank scan switches to the hint panel without touching the stored merchant
				// barcode.
				if (barcode == null || barcode.trim().equalsIgnoreCase("")) {

					infoLayout.setVisibility(View.VISIBLE);
					barcodeLabelLayout.setVisibility(View.GONE);
					barcodeview.setVisibility(View.GONE);
				}

				else {

					// first try to set bar code image with updated barcode data
					boolean doNotExperience = setBarcode(barcodeImage, barcode,
							barcodeType, 75, 115);

					// The merchant record is updated only when the scan rendered. On failure the
					// fields barcode and barcodeType get their previous values back.
					if (doNotExperience) {
						infoLayout.setVisibility(View.GONE);
						barcodeLabelLayout.setVisibility(View.VISIBLE);
						barcodeview.setVisibility(View.VISIBLE);
						barcodeLabel.setText(barcode);
						commonDAO.updateMerchantBarcode(merchantId, barcode, barcodeType);
					}

					else {
						// the scanned barcode could not be rendered
						ad = new AlertDialog.Builder(context).setTitle(
								R.string.wouldntdothat).setMessage(
								getString(R.string.lousybarcode)
										+ barcodeType
										+ getString(R.string.lousybarcode2))
								.setPositiveButton(R.string.ok,
										new CancelButtonDialogListener(this))
								.create();

						ad.show();
						barcode = previousBarcode;
						barcodeType = previousBarcodeType;
					}

				}


			}
		}

		else if (requestCode == 1339) {

			if (resultCode == RESULT_OK) {
				// Result from EditBarcodeActivity. A typed barcode has no known format, so only
				// its text is shown and the image row is hidden.
				String editedBarcode = intent.getStringExtra("barcode");
				if (editedBarcode != null) {
					barcode = editedBarcode;
					// An empty type puts the screen in the text-only state that onCreate also uses
					// when the type is blank. It also makes the next edit skip the confirmation
					// dialog.
					barcodeType = "";
					barcodeLabel.setText(editedBarcode);
					infoLayout.setVisibility(View.GONE);
				barcodeLabelLayout.setVisibility(View.VISIBLE);
				barcodeview.setVisibility(View.GONE);
				}
				
			}

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = this;

		// Full-screen mode and orientation come from the shared "gkapp" preferences and default to
		// full screen and portrait.
		SharedPreferences settings = context
				.getSharedPreferences("gkapp", Context.MODE_PRIVATE);
		String fullScreen = settings.getString("fullScreenMode", "Y");
		if (fullScreen.equalsIgnoreCase("Y")) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}

		String orientationMode = settings.getString("screenOrientation",
				"Portrait");
		if (orientationMode.equalsIgnoreCase("Portrait")) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		}

		setContentView(R.layout.editmerchant);
		Bundle extras = getIntent().getExtras();
		// This local hides the field of the same name, so only the local value is used to find the
		// merchant.
		long shoppingListId = extras.getLong("shoppingListId");

		this.shoppingListDAO = DatabaseManager.getProductDao(context);
		this.commonDAO = DatabaseManager.getCommonDao(context);

		// The list id only resolves the merchant, and all later reads and updates use merchantId.
		merchantId = shoppingListDAO.getMerchantIdForList(shoppingListId);

		ShoppingList shopList = shoppingListDAO.getMerchantData(merchantId);
		String merchantName = shopList.getListName();
		// The merchant record reuses shopping list fields: the description carries the barcode
		// text and the list type carries the barcode format.
		barcode = shopList.getListDescription();
		barcodeType = shopList.getListType();

		ImageView emerchIcon = (ImageView) findViewById(R.id.emerchIcon);
		TextView enameMerchant = (TextView) findViewById(R.id.emerchName);
		barcodeLabel = (TextView) findViewById(R.id.eBarcodeLabel);
		ImageButton screenBrightDownButton = (ImageButton) findViewById(R.id.screenBrightDownOption);
		ImageButton screenBrightUpButton = (ImageButton) findViewById(R.id.screenBrightUpOption);
		barcodeImage = (ImageView) findViewById(R.id.eBarcodePreview);

		
		ImageButton flipImageButton = (ImageButton) findViewById(R.id.flipImageOption);
		ImageButton flipImageButton2 = (ImageButton) findViewById(R.id.flipImageOption2);
		
		
		infoLayout = (LinearLayout) findViewById(R.id.emerchInfo);
		
		LinearLayout iconLayout = (LinearLayout) findViewById(R.id.emerchIconLayout);
		barcodeLabelLayout = (LinearLayout) findViewById(R.id.emerchBarcodeLabel);
		barcodeview = (LinearLayout) findViewById(R.id.emerchBarcodeview);

		enameMerchant.setText(merchantName);
		hasIcon = shopList.getListDeleted();
		iconName = shopList.getListSource();
		
		// A built-in icon is set first and is replaced only if a custom image loads successfully.
		emerchIcon.setImageResource(Utility.getStaticIntField(R.drawable.class, "custommerchant"));
		Bitmap emerchIconImage = null;

		// A "Y" flag means the icon is a stored image looked up by name. Otherwise a non-blank
		// name is treated as a file path and decoded directly.
		if (hasIcon != null && hasIcon.equalsIgnoreCase("Y")) {

			emerchIconImage = Utility.loadStoredImage(context, iconName);
			if (emerchIconImage != null) {
				emerchIcon.setImageBitmap(emerchIconImage);
				bitmapList.add(emerchIconImage);
			}
		}

		else if (iconName != null && !iconName.trim().equalsIgnoreCase("")){
			emerchIconImage = Utility.decodeBitmapFile(new File(iconName));
			if(emerchIconImage != null){
				emerchIcon.setImageBitmap(emerchIconImage);
				bitmapList.add(emerchIconImage);
			}
			
		}
	
		// Brightness is applied to the parent activity's window, so this screen expects to be
		// hosted inside another activity.
		window = getParent().getWindow();
		if (barcodeType != null && !barcodeType.trim().equalsIgnoreCase("")) {
			lp = getParent().getWindow().getAttributes();
			originalScreenBrightness = lp.screenBrightness;
			// The window is set to 0.4 brightness only when there is a barcode format to render.
			// The render here uses a square 115 by 115 size, while scanned results use 75 by 115.
			lp.screenBrightness = .4f;
			window = getParent().getWindow();
			window.setAttributes(lp);
			infoLayout.setVisibility(View.GONE);
			barcodeLabelLayout.setVisibility(View.VISIBLE);
			barcodeview.setVisibility(View.VISIBLE);
			barcodeLabel.setText(barcode);
			// and, update barcode image
			setBarcode(barcodeImage, barcode, barcodeType, 115, 115);
		}

		else if (barcode != null && !barcode.trim().equalsIgnoreCase("")) {
			// Barcode text with no format is shown as a label only, because it cannot be encoded.
			infoLayout.setVisibility(View.GONE);
			barcodeLabelLayout.setVisibility(View.VISIBLE);
			barcodeLabel.setText(barcode);
			barcodeview.setVisibility(View.GONE);

		}

		else {
			// no barcode at all, show info
			infoLayout.setVisibility(View.VISIBLE);
			// With neither a barcode nor a format, only the info panel is visible.
			barcodeLabelLayout.setVisibility(View.GONE);
			barcodeview.setVisibility(View.GONE);

		}

		ImageButton photoOptionB = (ImageButton) findViewById(R.id.flipImageOption);
		ImageButton noPhotoOptionB = (ImageButton) findViewById(R.id.flipImageOption2);

		ImageButton screenBrightDown = (ImageButton) findViewById(R.id.screenBrightDownOption);
		ImageButton screenBrightUp = (ImageButton) findViewById(R.id.screenBrightUpOption);

		// Both flip listeners receive both buttons. The two brightness listeners receive only this
		// activity, and through it they can reach its fields.
		noPhotoOptionB.setOnClickListener(new FlipLeftClickListener(this,
				photoOptionB, noPhotoOptionB));
		photoOptionB.setOnClickListener(new FlipRightClickListener(this,
				photoOptionB, noPhotoOptionB));
		screenBrightDown.setOnClickListener(new BrightnessDownClickListener(
				this));
		screenBrightUp.setOnClickListener(new BrightnessUpClickListener(
				this));

		

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.editmerchmenu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		if (item.getItemId() == R.id.addbar) {

			// Launches any app that handles the scanner intent action. The result comes back to
			// onActivityResult under 54321.
			Intent intent = new Intent("com.google.zxing.client.android.SCAN");
			startActivityForResult(intent, 54321);
		}

		else if (item.getItemId() == R.id.editbar) {
			// A barcode with a known format triggers a confirmation dialog first, and the editor
			// is left to EditBarcodeDialogListener.
			if (barcodeType != null && !barcodeType.trim().equalsIgnoreCase("")) {
				// alert dialog, to make sure user really wants to do this

				ad = new AlertDialog.Builder(context)
						.setTitle(R.string.careful)
						.setMessage(R.string.loseitems)
						.setPositiveButton(R.string.yes,
								new EditBarcodeDialogListener(
										this))
						.setNegativeButton(R.string.cancel,
								new DismissCancelDialogListener(
										this)).create();
				ad.show();

			} 

			else {
				// A barcode that is text-only or missing goes straight to the editor with the
				// current text and merchant id. Its reply is handled under 1339.
				Intent i = new Intent(this, EditBarcodeActivity.class);
				Bundle extras = new Bundle();
				
				extras.putString("barcode", barcode);
				extras.putLong("merchantId", merchantId);
				i.putExtras(extras);
				startActivityForResult(i, 1339);
			}
		}
		return true;
	}

}
