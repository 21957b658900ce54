/*
 * Upgrade screen that unlocks a pro or ultimate tier in one of two ways: through Play billing, by
 * starting a purchase screen and reading its result in onActivityResult, or through a manual key
 * typed into a field. onCreate derives the expected manual keys from MD5 digests of fixed strings
 * and the device's ANDROID_ID. It then sets button state from the static titlewl.nama tier. A
 * successful upgrade writes to the database through OperasiDatabase, sets titlewl.nama to "ult"
 * and hides the purchase buttons, while a failed billing result resets the tier to "free".
 */
package id.belvario.togod.simpleinappbillingv3.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import id.belvario.togod.OperasiDatabase;
import id.belvario.togod.R;
import id.belvario.togod.mainscreenpremium;
import id.belvario.togod.simpleinappbillingv3.ui.base.BlundellActivity;
import id.belvario.togod.simpleinappbillingv3.ui.xml.MainMenu;
import id.belvario.togod.titlewl;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MainBillActivity extends BlundellActivity implements MainMenu {

	private OperasiDatabase oprDatabase=null;
    private SQLiteDatabase db=null;
    Button btnNew,btnHome,btnMan;
    String nama,enkripsi0,enkripsipro,enkripsiult,enkripsiimei;
    private ImageView passportImage;
    EditText inputKunci,inputKata;
    /**
     * pro and ult hold the concatenated digests built in onCreate, and a manual key is accepted
     * only if it equals the MD5 of one of them.
     */
    String imei,pro,ult;
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main_billing);
    
    passportImage = (ImageView) findViewById(R.id.main_passport_image);
    btnNew=(Button)findViewById(R.id.btnPro);
	btnHome=(Button)findViewById(R.id.btnPre);
	btnMan=(Button)findViewById(R.id.button9);
	
	// Because ANDROID_ID is hashed into both expected keys, those keys differ from one device to
	// another.
	imei=Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
	inputKunci = (EditText)findViewById(R.id.editText);//pro key
	inputKata = (EditText)findViewById(R.id.editText2);//imei secure
	
	enkripsi0=md5("ToGODCerdasAlkitab");
	enkripsipro=md5("pro");
	enkripsiult=md5("ult");
	enkripsiimei=md5(imei);
	// Puts the device digest into inputKata; nothing later in this activity reads that field back.
	inputKata.setText(enkripsiimei);
	// Each piece is a 32-character hex digest, so pro and ult are 96 characters long and differ
	// only in their first 32.
	pro = enkripsipro+enkripsiimei+enkripsi0;
	ult = enkripsiult+enkripsiimei+enkripsi0;
	
	oprDatabase=new OperasiDatabase(this);
    // The writable handle is kept for the activity's life and passed to the update call when an
    // upgrade succeeds.
    db=oprDatabase.getWritableDatabase();
	
    // titlewl.nama is a static field shared across activities, and the tier it holds decides which
    // buttons start out usable.
    this.nama = titlewl.nama;
	if (this.nama != null)
		{
			// The free tier keeps both buttons enabled but hides btnNew, which leaves btnHome and
			// the manual button on screen; a null tier below is treated the same way.
			if(this.nama.equals("free")){
				btnNew.setEnabled(true);
				btnHome.setEnabled(true);
				btnNew.setVisibility(View.GONE);
			}
			else if(this.nama.equals("pro")){
				btnNew.setEnabled(false);
				btnHome.setEnabled(true);
				btnNew.setVisibility(View.GONE);
			}
			// This is not an else-if, but the tier strings exclude each other, so at most one
			// branch runs; ultimate hides all three buttons and shows the passport image.
			if(this.nama.equals("ult")){
				btnNew.setEnabled(false);
				btnHome.setEnabled(false);
				btnMan.setEnabled(false);
				passportImage.setVisibility(View.VISIBLE);
				btnHome.setVisibility(View.GONE);
							btnNew.setVisibility(View.GONE);
										btnMan.setVisibility(View.GONE);
			}
		}
		else
		{
					btnNew.setEnabled(true);
					btnHome.setEnabled(true);
					btnNew.setVisibility(View.GONE);
					
		}
			
  }
  
  	//keperluan purchase
  @Override public void onPurchaseItemClick(View view) {
    // Navigator starts the purchase screen for a result, and that result comes back through
    // onActivityResult.
    navigate().toPurchasePassportActivityForResult();
  }
  
  @Override public void onPurchasePremiumItemClick(View view) {
	    navigate().toPurchasePassportPremiumActivityForResult();
	  }
  
  @Override public void onManualPurchaseClick(View view) {
	  String kuncine=inputKunci.getText().toString();
	  
	  if(kuncine != null && !kuncine.isEmpty()){
		  // The comparison is case-sensitive against the lowercase hex that md5 produces from the
		  // 96-character pro or ult string, and a match with either one leads to the same ultimate
		  // upgrade.
		  if(kuncine.equals(md5(pro))){
			  dealWithSuccessfulPremiumPurchase();
			 }
		  else if(kuncine.equals(md5(ult))){
			  dealWithSuccessfulPremiumPurchase();
		  }
		  else{
			  popToast("Key Code False");
			  popToast("Upgrade Failed!");
		  }
	  }
	  else{
		  popToast("Key Code Empty");
	  }
	  }

  @Override protected void onActivityResult(
    int requestCode, 
    int resultCode, 
    Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    
    // Both request codes are handled the same way: RESULT_OK upgrades to ultimate, and any other
    // code, including RESULT_CANCELED, counts as a failed purchase.
    if (2015 == requestCode) {
      if (RESULT_OK == resultCode)
        dealWithSuccessfulPremiumPurchase();
      else
        dealWithFailedPurchase();
    }
    
    if (2016 == requestCode) {
        if (RESULT_OK == resultCode)
          dealWithSuccessfulPremiumPurchase();
        else
          dealWithFailedPurchase();
      }
  }
  
  private void dealWithSuccessfulPurchase() {
    btnNew.setEnabled(false);
    popToast("Success Upgrade to Pro Version");
    oprDatabase.updatepro(db);
    titlewl.nama = "pro";
    passportImage.setVisibility(View.VISIBLE);
  }
  
  
  /**
   * Updates the buttons, the database through updatepremium and the shared tier together, so that
   * later screens agree; the button changes match the "ult" branch of onCreate.
   */
  private void dealWithSuccessfulPremiumPurchase() {
      popToast("Ultimate Version Upgraded");
      btnNew.setEnabled(false);
      btnHome.setEnabled(false);
      btnMan.setEnabled(false);
      oprDatabase.updatepremium(db);
      titlewl.nama = "ult";
      passportImage.setVisibility(View.VISIBLE);
      btnHome.setVisibility(View.GONE);
		btnNew.setVisibility(View.GONE);
			btnMan.setVisibility(View.GONE);
    }
  
  private void dealWithFailedPurchase() {
    popToast("Upgrade Failed!");
    // Resets the shared tier to "free" whatever it held before.
    titlewl.nama = "free";
  }
  
  //keperluan option menu
  @Override public boolean onCreateOptionsMenu(Menu menu) {
	  getMenuInflater().inflate(R.menu.main, menu);
	  return true;
  }
  
  @Override public boolean onOptionsItemSelected(MenuItem item) {
	  	switch (item.getItemId()) {
	  	// The about case shows the dialog and then falls through to the superclass call, while the
	  	// home case consumes the event by returning true.
	  	case R.id.menu_about:
	  		about();
	  		break;
	  	case R.id.menu_home:
	  		Intent toHome1= new Intent(MainBillActivity.this,mainscreenpremium.class);
        	// If mainscreenpremium is already in the task, CLEAR_TOP closes the activities above
        	// it, this one included, rather than stacking a new copy on top.
        	toHome1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(toHome1);
            return true;
	  		 
	  	}
	  	return super.onOptionsItemSelected(item);
  }
  
  public void about()
  {
	  
	  LayoutInflater inflater = LayoutInflater.from(this);
		final View hasil = inflater.inflate(R.layout.about, null);
	  	
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setView(hasil);
			// Because the dialog is not cancelable, back and outside touches leave it open; it
			// closes only through its buttons, and OK needs no body because a button click
			// dismisses the dialog on its own.
			builder.setTitle("ToGOD")
				   .setCancelable(false)
				   .setPositiveButton("OK",new DialogInterface.OnClickListener() {
			       public void onClick(DialogInterface dialog, int id) {
			              
			       }
			     })
			     .setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
			       public void onClick(DialogInterface dialog, int id) {
			           dialog.cancel();
			       }
			     });
			builder.create().show();
	  
	  }
  
  //yang dibawah ini untuk penyandiannya (enkripsi)
  public static String md5(String accountName) {
		  MessageDigest messagedigest = null;
	 
		  try {
		   // A missing MD5 provider fails fast with an unchecked exception, so callers never
		   // receive a partial or null digest.
		   messagedigest = MessageDigest.getInstance("MD5");
		  } catch (NoSuchAlgorithmException nsae) {
		   throw new RuntimeException("MD5 tidak disupport", nsae);
		  } 
		 
		  /* convert accountName menjadi bentuk bytes untuk hash-algorithm */
		  byte[] bytes = null;
	 
		  try {
		   bytes = accountName.getBytes("UTF-8");
		  } catch (UnsupportedEncodingException uee) {
		   throw new RuntimeException("UTF-8 tidak disupport", uee);
		  }
		 
		  messagedigest.update(bytes);
	 
		  byte [] digesta = messagedigest.digest();
	 
		  /* convert the bytes to hex format */
		  StringBuilder hexString = new StringBuilder(2 * digesta.length);
		  for (byte b : digesta) {
		   // Masking turns the signed byte into 0 to 255, so for example byte -1 becomes 255 and
		   // prints as "ff" rather than "ffffffff".
		   int i = b & 0xff; 
		   // Integer.toHexString drops leading zeros, so a byte of 10 would print as "a"; the
		   // padding keeps every byte at two characters and the result at 32 hex digits.
		   if(i < 0x10)
		    // Tambahkan leading zero
		    hexString.append('0');
	 
		   hexString.append(Integer.toHexString(b & 0xFF));		  
		  }
	 
		  return hexString.toString();
	 }

}
