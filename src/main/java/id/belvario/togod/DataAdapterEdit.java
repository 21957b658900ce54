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
import android.widget.EditText;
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
 * Editable rows. A tap renames the entry in the saved .wwpt text to the EditText content, and a
 * long press removes the entry. Both reopen WptEditActivity.
 */
public class DataAdapterEdit extends RecyclerView.Adapter<DataAdapterEdit.ViewHolder> {

    public String ambil ;
    private ArrayList<AndroidVersion> android;
    Context activityContext;

    private Context context;
    private String nama;
    private String datas;
    String uris;
    String securityKey;


    public DataAdapterEdit(Context context, ArrayList<AndroidVersion> android, String nama, String datas) {
        this.android = android;
        this.context = context;
        this.nama = nama;
        this.datas = datas;

    }
    @Override
    public DataAdapterEdit.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_layout_edit, viewGroup, false);
        DataAdapterEdit.ViewHolder viewHolder = new DataAdapterEdit.ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(DataAdapterEdit.ViewHolder viewHolder, int i) {
       Uri myUri = Uri.fromFile(new File(android.get(i).getAndroid_image_url()));
        viewHolder.tv_android.setText(android.get(i).getAndroid_version_name());
        Picasso.with(context)
            .load(myUri)     // Uri of the picture
            .resize(800,700)
            .into(viewHolder.img_android);
        // The field starts with the current name. Whatever it holds at tap time becomes the new
        // name.
        viewHolder.isinya.setText(android.get(i).getAndroid_version_name());
        // This runs on every bind; a channel is opened only when none is open or the address
        // changed, and the old one is then detached. A failure is only logged.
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

        viewHolder.setClickListener(new ItemClickListener(){
            public void onClickItem(int pos){
                String otw = (android.get(pos).getAndroid_version_name()+"--p3456789an--"+android.get(pos).getAndroid_image_url()+"--a2a--");
                // Only the name is replaced; the path and terminator stay. For example,
                // "A--p3456789an--/s/a.jpg--a2a--" becomes "B--p3456789an--/s/a.jpg--a2a--" when
                // the field holds "B".
                String yes = (viewHolder.isinya.getText()+"--p3456789an--"+android.get(pos).getAndroid_image_url()+"--a2a--");
                // String.replace changes every matching record. If no record matches, the file is
                // rewritten unchanged.
                String hasil = datas.replace(otw,yes);
                addTextToFile(hasil,nama);

                Intent in=new Intent(activityContext, WptEditActivity.class);
                in.putExtra("judul", nama);
                // With CLEAR_TOP, if WptEditActivity is already in the task, the activities above
                // it are finished instead of a new copy being stacked on top.
                in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activityContext.startActivity(in);
            }
            public void onLongClickItem(int pos){
                String otw = (android.get(pos).getAndroid_version_name()+"--p3456789an--"+android.get(pos).getAndroid_image_url()+"--a2a--");
                // This uses the same record format as onClickItem. Removing a record joins its
                // neighbours directly.
                String hasil = datas.replace(otw,"");
                addTextToFile(hasil,nama);



                Intent in=new Intent(activityContext, WptEditActivity.class);
                in.putExtra("judul",  nama);
                in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activityContext.startActivity(in);

            }

        });

    }

    /**
     * This overwrites the file: it is deleted, recreated, then appended to, so it holds only text
     * plus one line separator.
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
    volatile IDuplexTypedMessageSender<DataAdapterEdit.MyResponse, DataAdapterEdit.MyRequest> mySender;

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
        IDuplexTypedMessageSender<DataAdapterEdit.MyResponse, DataAdapterEdit.MyRequest> sender = new DuplexTypedMessagesFactory().createDuplexTypedMessageSender(DataAdapterEdit.MyResponse.class,
                DataAdapterEdit.MyRequest.class);
        TcpMessagingSystemFactory messaging = new TcpMessagingSystemFactory();
        IDuplexOutputChannel channel =
                messaging.createDuplexOutputChannel(anAddress);
        sender.attachDuplexOutputChannel(channel);
        if (anAttached != null) {
            mySender.detachDuplexOutputChannel();
        }
        mySender = sender;
    }

    public void onDestroy(){
        // Stop listening to notifications.
        mySender.detachDuplexOutputChannel();

    }


    private class AsyncTaskRunner extends AsyncTask<String, String, String> {

        private String resp;
        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... params) {
            try {
                String uriku = (uris);
                // The check uses contains, so a path with ".jpg", ".png" or ".jpeg" anywhere in it
                // passes.
                if (uriku.contains(".jpg") || uriku.contains(".png") || uriku.contains(".jpeg")) {
                    Bitmap myBitmap = BitmapFactory.decodeFile(uriku);

                    ByteArrayOutputStream stream = new ByteArrayOutputStream();


                    // PNG files are re-encoded as JPEG at quality 50 too.
                    myBitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream);

                    byte[] byte_arr = stream.toByteArray();

                    String image_str = Base64.encodeToString(byte_arr , Base64.DEFAULT);

                    File file = new File(uriku);
                   DataAdapterEdit.MyRequest request2 = new DataAdapterEdit.MyRequest();
                    // Layout: key, marker, file name, marker, Base64 JPEG. The receiver splits on
                    // these exact markers.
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
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener ,View.OnLongClickListener{
        private TextView tv_android;
        private ImageView img_android;
        public  EditText isinya;
        private  ItemClickListener mListener;

        public ViewHolder(View view) {
            super(view);
            isinya = (EditText)view.findViewById(R.id.editPesan);


            tv_android = (TextView)view.findViewById(R.id.tv_android);
            img_android = (ImageView)view.findViewById(R.id.img_android);
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
            // Every holder overwrites the adapter-wide activityContext with its row view's
            // context, and that context is used to start WptEditActivity.
            activityContext=view.getContext();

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
