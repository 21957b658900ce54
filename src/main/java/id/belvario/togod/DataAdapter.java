/*
 * Binds each AndroidVersion to a row showing its caption and its image file, and keeps one Eneter
 * TCP sender to the PC in mySender. Every bind and every tap starts a thread running
 * openConnection, which reads the address and key from the "Login" preferences and replaces the
 * sender only when none is connected to that address. kirim then sends on whatever sender is
 * published at that moment, without waiting for that thread.
 */
package id.belvario.togod;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import eneter.messaging.diagnostic.EneterTrace;
import eneter.messaging.endpoints.typedmessages.DuplexTypedMessagesFactory;
import eneter.messaging.endpoints.typedmessages.IDuplexTypedMessageSender;
import eneter.messaging.messagingsystems.messagingsystembase.IDuplexOutputChannel;
import eneter.messaging.messagingsystems.tcpmessagingsystem.TcpMessagingSystemFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

/**
 * Shows one row per slide. A tap sends the slide's caption, then its image, to the PC over TCP,
 * as DataAdapterAdd does; there is no long press here. A sender is published only once attached.
 */
public class DataAdapter extends RecyclerView.Adapter<DataAdapter.ViewHolder> {

    private ArrayList<AndroidVersion> android;
    private Context context;
    String securityKey;
    /**
     * volatile so that kirim, running on the UI thread, sees the sender last published by a
     * connection thread.
     */
    volatile IDuplexTypedMessageSender<DataAdapter.MyResponse, DataAdapter.MyRequest> mySender;

    public DataAdapter(Context context, ArrayList<AndroidVersion> android) {
        this.android = android;
        this.context = context;
    }

    @Override
    public DataAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_layout, viewGroup, false);
        return new DataAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(DataAdapter.ViewHolder viewHolder, int i) {
        // Picasso loads the local file off the UI thread and scales it to exactly 800 by 700
        // pixels, since no crop mode is set.
        Uri myUri = Uri.fromFile(new File(android.get(i).getAndroid_image_url()));
        viewHolder.tv_android.setText(android.get(i).getAndroid_version_name());
        Picasso.with(context)
                .load(myUri)
                .resize(800,700)
                .into(viewHolder.img_android);
        // openConnection returns early when it is already connected to the stored address, so each
        // bind mostly costs a thread and a preference read.
        new Thread(buka).start();
    }

    private final Runnable buka = new Runnable() {
        public void run() {
            try {
                openConnection();
            } catch (Exception err) {
                EneterTrace.error("Open connection failed.", err);
            }
        }
    };

    /**
     * Opens a new connection only if the current one was closed, then sends on the current one the
     * caption (key followed by the caption), then, for a .jpg/.png/.jpeg path, the image as key,
     * marker, file name, marker, Base64 JPEG.
     */
    private void kirim(int pos) {
        new Thread(buka).start();
        MyRequest request = new MyRequest();
        // securityKey is whatever the latest openConnection run read, which may be before this
        // tap's own thread gets that far.
        request.Text = securityKey + android.get(pos).getAndroid_version_name();
        try {
            mySender.sendRequestMessage(request);
        } catch (Exception err) {
            EneterTrace.error("Sending the message failed.", err);
        }
        String uriku = android.get(pos).getAndroid_image_url();
        // The extension is matched anywhere in the path, so a null result from decodeFile is what
        // rejects files that aren't images.
        if (uriku.contains(".jpg") || uriku.contains(".png") || uriku.contains(".jpeg")) {
            Bitmap myBitmap = BitmapFactory.decodeFile(uriku);
            // not a decodable image: only the caption is sent
            if (myBitmap == null) return;
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // Re-encoded as JPEG at quality 50 whatever the source format; Base64.DEFAULT wraps
            // the text with line breaks.
            myBitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream);
            String image_str = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
            MyRequest request2 = new MyRequest();
            // With key "k" and path "/sdcard/s/a.png" this gives
            // "k--p3456789an--a.pngp3456789an--" followed by the Base64 text.
            request2.Text = securityKey + "--p3456789an--" + new File(uriku).getName() + "p3456789an--" + image_str;
            try {
                mySender.sendRequestMessage(request2);
            } catch (Exception err) {
                EneterTrace.error("Sending the message failed.", err);
            }
        }
    }

    public static class MyResponse {
        public int Length;
    }

    public static class MyRequest {
        public String Text;
    }

    private synchronized void openConnection() throws Exception {
        SharedPreferences data = context.getSharedPreferences("Login", Context.MODE_PRIVATE);
        String ips1 = data.getString("ipps0", null);
        String ips2 = data.getString("ipps2", null);
        String ips3 = data.getString("ipps3", null);
        String ips4 = data.getString("ipps4", null);
        securityKey = data.getString("security", null);
        String anAddress = "tcp://" + ips1 + "." + ips2 + "." + ips3 + "." + ips4 + ":8060/";
        IDuplexOutputChannel anAttached = mySender == null ? null : mySender.getAttachedDuplexOutputChannel();
        // The channel id is the address the channel was created with, so a changed IP in the
        // preferences fails this test and a new sender is built.
        if (anAttached != null && anAttached.isConnected() && anAttached.getChannelId().equals(anAddress)) {
            return;
        }
        IDuplexTypedMessageSender<DataAdapter.MyResponse, DataAdapter.MyRequest> sender = new DuplexTypedMessagesFactory()
                .createDuplexTypedMessageSender(DataAdapter.MyResponse.class, DataAdapter.MyRequest.class);
        IDuplexOutputChannel channel = new TcpMessagingSystemFactory()
                .createDuplexOutputChannel(anAddress);
        // Attached before the old channel is detached; if attaching throws, mySender is left as it
        // was and buka logs the error.
        sender.attachDuplexOutputChannel(channel);
        if (anAttached != null) {
            mySender.detachDuplexOutputChannel();
        }
        mySender = sender;
    }

    @Override
    public int getItemCount() {
        return android.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tv_android;
        private ImageView img_android;

        public ViewHolder(View view) {
            super(view);
            tv_android = (TextView) view.findViewById(R.id.tv_android);
            img_android = (ImageView) view.findViewById(R.id.img_android);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getLayoutPosition indexes android directly, because this adapter shows the whole
            // list unfiltered.
            kirim(getLayoutPosition());
        }
    }
}
