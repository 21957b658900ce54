package id.belvario.togod;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Shows a raw chord text followed by a transposed copy of it.
 */
public class transpose  extends Activity {

   TextView txtV ;    
   TextView txtV2 ;
   Context cntx;



   @Override
   public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.main);

    txtV = (TextView)findViewById(R.id.text) ;

    cntx= this;
    try {
        // If reading fails, the view keeps its layout text and that text is what gets transposed.
        StringBuilder text = readRaw(cntx);
        txtV.setText(text);
    } catch (IOException e) {

        e.printStackTrace();
    }
    
    
    String string =  txtV.getText().toString();//this is where the text has been read
    // Replacements run in sequence and are case-sensitive. Each chord is rewritten before any rule
    // that produces it, so E to D cannot be hit again by D to C. A match needs its own spaces on
    // both sides, so the spaces are doubled while the chords shift: " A A " becomes " G G ".
    String result = string.replace(" ", "  ").replace(" A ", " G ").replace(" Bm ", " Am ").replace(" Bm7 ", " Am7 ").replace(" C# ", " B ").replace(" D ", " C ").replace(" Dm ", " Cm ").replace(" Dm7 ", " Cm7 ")
    	.replace(" D# ", " C# ").replace(" E ", " D ").replace(" E7 ", " D7 ").replace(" Em7 ", " Dm7 ").replace(" F ", " D# ").replace(" Fm ", " D#m ").replace(" Fm7 ", " D#m7 ").replace(" F# ", " E ").replace(" F#m ", " Em ")
    	.replace("  ", " ");
    String hasil;
    // Original text, a newline, then the transposed text.
    hasil =  txtV.getText() + "\n" +result ;
    txtV.setText(hasil);
    
    //toast untuk deteksi kunci
    if (result.contains(" G ") == true){
    	
    	Toast.makeText(this, "Nada Dasar G ", Toast.LENGTH_SHORT).show();
    }
    
   }

   /**
    * Reads the whole resource. Every line gets a trailing newline, and the reader is closed even
    * when reading throws.
    */
   private StringBuilder readRaw(Context context) throws IOException { 

       InputStream is = context.getResources().openRawResource(R.raw.allah_itu_baik_96);
       BufferedReader reader = new BufferedReader(new InputStreamReader(is));
       StringBuilder sbr = new StringBuilder();
       String line=null;

       try{
           while((line=reader.readLine())!=null) { 
               sbr.append(line).append("\n");
           }
       } finally {
           reader.close();
       }
       return sbr;   
}
}
