package id.belvario.togod;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import eneter.messaging.diagnostic.EneterTrace;
import eneter.messaging.endpoints.typedmessages.DuplexTypedMessagesFactory;
import eneter.messaging.endpoints.typedmessages.IDuplexTypedMessageSender;
import eneter.messaging.messagingsystems.messagingsystembase.IDuplexOutputChannel;
import eneter.messaging.messagingsystems.tcpmessagingsystem.TcpMessagingSystemFactory;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Shows one row per AndroidVersion entry. A tap sends the entry's name, and its image if it has
 * one, to the service over TCP. A long press deletes the entry from the saved .wwpt text.
 */
public class DataAdapterAdd extends RecyclerView.Adapter<DataAdapterAdd.ViewHolder>{

    private ArrayList<AndroidVersion> android;


    private Context context;
    private String nama;
    private String datas;
    String uris;
    String securityKey;


    /**
     * The list is kept by reference, so android.remove in onLongClickItem also changes the
     * caller's list.
     */
    public DataAdapterAdd(Context context, ArrayList<AndroidVersion> android,String nama,String datas) {
        this.android = android;
        this.context = context;
        this.nama = nama;
        this.datas = datas;


    }

    @Override
    public DataAdapterAdd.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_layout, viewGroup, false);
        DataAdapterAdd.ViewHolder viewHolder = new DataAdapterAdd.ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(DataAdapterAdd.ViewHolder viewHolder, int i) {
        Uri myUri = Uri.fromFile(new File(android.get(i).getAndroid_image_url()));
        viewHolder.tv_android.setText(android.get(i).getAndroid_version_name());
        Picasso.with(context)
                .load(myUri)     // Uri of the picture
                .resize(800,700)
                .into(viewHolder.img_android);
        // This runs on every bind; a channel is opened only when none is open or the address
        // changed, and the old one is then detached. A failure is only logged.
        new Thread(() -> {
            try
            {

                // Open the connection.
                // (Parameters are got from Shared preferences.)
                openConnection();
            }
            catch (Exception err)
            {
                EneterTrace.error("Open connection failed.", err);
            }
        }).start();
        viewHolder.setClickListener(new ItemClickListener(){
            public void onClickItem(int pos){
                // AsyncTaskRunner reads this path in the background.
                uris = (android.get(pos).getAndroid_image_url());
                new Thread( () -> {
                    try
                    {

                        // Open the connection.
                        // (Parameters are got from Shared preferences.)
                        openConnection();
                    }
                    catch (Exception err)
                    {
                        EneterTrace.error("Open connection failed.", err);
                    }
                }).start();

                // Create message to send.
                MyRequest request = new MyRequest();
                // The text message is the security key followed directly by the row name, with no
                // separator between them.
                request.Text = securityKey + android.get(pos).getAndroid_version_name();

                try
                {
                    // This sends on the channel opened when the rows were bound; the thread
                    // started above replaces it only if it was closed.
                    mySender.sendRequestMessage(request);

                }
                catch (Exception err)
                {
                    EneterTrace.error("Sending the message failed.", err);
                }
                String uriku = (android.get(pos).getAndroid_image_url());
                 // The check uses contains, not endsWith, so any path with ".jpg", ".png" or
                 // ".jpeg" anywhere in it passes. Other files send no image message.
                 if (uriku.contains(".jpg") || uriku.contains(".png") || uriku.contains(".jpeg")) {
                     Bitmap myBitmap = BitmapFactory.decodeFile(uriku);
                     // not a decodable image: only the caption is sent
                     if (myBitmap == null) return;

                     ByteArrayOutputStream stream = new ByteArrayOutputStream();


                      // Every image, PNG included, is re-encoded as JPEG at quality 50 before
                      // sending.
                      myBitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream);

                     byte[] byte_arr = stream.toByteArray();

                     // Base64.DEFAULT grows the data by a third and inserts line breaks. For
                     // example, 30,000 JPEG bytes become 40,000 characters plus the breaks.
                     String image_str = Base64.encodeToString(byte_arr , Base64.DEFAULT);

                     File file = new File(uriku);
                     MyRequest request2 = new MyRequest();
                     // Layout: key, marker, file name without its directory, marker, Base64 JPEG.
                     // The receiver splits on these exact markers, so both sides must change
                     // together.
                     request2.Text = securityKey + "--p3456789an--" + file.getName() + "p3456789an--" + image_str;

                     try
                     {
                         mySender.sendRequestMessage(request2);

                     }
                     catch (Exception err)
                     {
                         EneterTrace.error("Sending the message failed.", err);
                     }

                 }


           }

            public void onLongClickItem(int pos){
                // This must match a record in datas character for character: name, marker, path,
                // then the "--a2a--" terminator. String.replace removes every copy. If nothing
                // matches, the file is rewritten unchanged.
                String otw = (android.get(pos).getAndroid_version_name()+"--p3456789an--"+android.get(pos).getAndroid_image_url()+"--a2a--");
                String hasil = datas.replace(otw,"");
                addTextToFile(hasil,nama);

                // The row is removed only after the file is written. The next screen gets the
                // updated text as "revisi".
                android.remove(pos);
                notifyItemRemoved(pos);
                Intent mIntent = new Intent(context, WptAddActivity.class);
                mIntent.putExtra("namalagu",nama);
                mIntent.putExtra("tindakan","edit");
                mIntent.putExtra("revisi",hasil);
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(mIntent);
                Toast.makeText(context,"Edit WWPT"+otw,Toast.LENGTH_SHORT).show();

            }
        });

        }

    /**
     * This overwrites the file: it is deleted, recreated, then appended to, so it ends up holding
     * only text plus one line separator.
     */
    public void addTextToFile(String text, String fileName) {
        final File sampleDir ;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Both branches build the same path, <external storage>/WeWorship/<fileName>.wwpt.
            sampleDir = new File(Environment.getExternalStorageDirectory().getPath()
                    +"/WeWorship/"
                    +fileName +".wwpt");
        } else {
            sampleDir = new File(Environment.getExternalStorageDirectory().getPath()
                    +"/WeWorship/"
                    +fileName+".wwpt");
        }
        if(sampleDir.exists())
        {
            sampleDir.delete();
        }
        final File sampleDir1 ;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            sampleDir1 = new File(Environment.getExternalStorageDirectory().getPath()
                    +"/WeWorship/"
                    +fileName+".wwpt");
        } else {
            sampleDir1 = new File(Environment.getExternalStorageDirectory().getPath()
                    +"/WeWorship/"
                    +fileName+".wwpt");
        }
        if(! sampleDir1.exists()) {
            try {

                sampleDir1.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        //BufferedWriter for performance, true to set append to file flag

        try {
            BufferedWriter buf = new BufferedWriter(new FileWriter(sampleDir1, true));

            buf.append(text);

            buf.newLine();
            buf.close();
            Toast.makeText(context,fileName+"  Save File Success",Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(context,fileName+"  Save File Failed",Toast.LENGTH_SHORT).show();
        }
    }

    volatile IDuplexTypedMessageSender<DataAdapterAdd.MyResponse, DataAdapterAdd.MyRequest> mySender;

    // Here we declare the message type which is received from the service.
    public static class MyResponse
    {
        public int Length;
    }

    // Here we declare the message type which is sent to the service.
    public static class MyRequest
    {
        public String Text;
    }
    private synchronized void openConnection() throws Exception
    {

        // The address and key come from the "Login" preferences. A missing entry becomes the text
        // "null" in the URL or in messages.
        SharedPreferences data = context.getSharedPreferences("Login", Context.MODE_PRIVATE);
        String ips1 = data.getString("ipps0", null);
        String ips2 = data.getString("ipps2", null);
        String ips3 = data.getString("ipps3", null);
        String ips4 = data.getString("ipps4", null);
        securityKey = data.getString("security",null);
        String anAddress = "tcp://"+ips1+"."+ips2+"."+ips3+"."+ips4+":8060/";
        IDuplexOutputChannel anAttached = mySender == null ? null : mySender.getAttachedDuplexOutputChannel();
        if (anAttached != null && anAttached.isConnected() && anAttached.getChannelId().equals(anAddress)) {
            return;
        }
        IDuplexTypedMessageSender<DataAdapterAdd.MyResponse, DataAdapterAdd.MyRequest> sender = new DuplexTypedMessagesFactory().createDuplexTypedMessageSender(DataAdapterAdd.MyResponse.class,
                DataAdapterAdd.MyRequest.class);
        TcpMessagingSystemFactory messaging = new TcpMessagingSystemFactory();
        IDuplexOutputChannel channel =
                messaging.createDuplexOutputChannel(anAddress);
        sender.attachDuplexOutputChannel(channel);
        if (anAttached != null) {
            mySender.detachDuplexOutputChannel();
        }
        mySender = sender;
    }

    /**
     * This detaches only the sender currently held in mySender.
     */
    public void onDestroy(){
        // Stop listening to notifications.
        mySender.detachDuplexOutputChannel();

    }


    /**
     * This repeats the image send from onClickItem off the main thread. The dialog is shown in
     * onPreExecute and dismissed in onPostExecute, both on the main thread.
     */
    private class AsyncTaskRunner extends AsyncTask<String, String, String> {

        private String resp;
        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... params) {
            try {
                String uriku = (uris);
                if (uriku.contains(".jpg") || uriku.contains(".png") || uriku.contains(".jpeg")) {
                    Bitmap myBitmap = BitmapFactory.decodeFile(uriku);

                    ByteArrayOutputStream stream = new ByteArrayOutputStream();


                    myBitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream);

                    byte[] byte_arr = stream.toByteArray();

                    String image_str = Base64.encodeToString(byte_arr , Base64.DEFAULT);

                    File file = new File(uriku);
                    DataAdapterAdd.MyRequest request2 = new DataAdapterAdd.MyRequest();
                    request2.Text = securityKey + "--p3456789an--" + file.getName() + "p3456789an--" + image_str;

                    try
                    {
                        mySender.sendRequestMessage(request2);

                    }
                    catch (Exception err)
                    {
                        EneterTrace.error("Sending the message failed.", err);
                    }

                }

            } catch (final Exception e) {

                e.printStackTrace();
            }
            return resp;
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialog.dismiss();
        }


        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(context,
                    "Playing Images / Videos",
                    "Please Wait!!! ");
        }


        @Override
        protected void onProgressUpdate(String... text) {

        }

    }


    @Override
    public int getItemCount() {
        return android.size();
    }

    public interface ItemClickListener {
        void onClickItem(int pos);

        void onLongClickItem(int pos);
    }
    public class ViewHolder extends  RecyclerView.ViewHolder implements View.OnClickListener ,View.OnLongClickListener{
        private TextView tv_android;
        private ImageView img_android;
        private  ItemClickListener mListener;


        public ViewHolder(View view) {
            super(view);


            tv_android = (TextView)view.findViewById(R.id.tv_android);
            img_android = (ImageView)view.findViewById(R.id.img_android);
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);

        }
        public void setClickListener(ItemClickListener listener){
            this.mListener = listener;
        }

        @Override
        public boolean onLongClick(View v){
            // getLayoutPosition is the position as currently drawn, and it is used to index the
            // adapter's list.
            mListener.onLongClickItem(getLayoutPosition());
            return true;
        }

        @Override
        public void onClick(View v){
            mListener.onClickItem(getLayoutPosition());

        }

    }
}
