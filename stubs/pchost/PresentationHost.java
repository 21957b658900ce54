// Stand-in for the PC presentation program that the phone's presentation screens send to (a host we can't have).
// Start: java stubs/pchost/PresentationHost.java ; 8060 prints each request's Text and answers its length, 8050 counts image bytes.
package pchost;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;

/**
 * The image port is served on a new thread and the request port on the main thread, and each
 * accepted client gets its own thread. A client's thread ends silently when a read fails, as at
 * end of stream. An accept failure prints its trace and stops only that port's loop.
 */
public class PresentationHost
{
    public static void main(String[] args) throws IOException
    {
        final ServerSocket aRequests = new ServerSocket(8060);
        final ServerSocket anImages = new ServerSocket(8050);
        System.out.println("Listening for requests on 8060 and images on 8050");
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                accept(anImages, true);
            }
        }).start();
        accept(aRequests, false);
    }

    private static void accept(ServerSocket server, final boolean image)
    {
        while (true)
        {
            try
            {
                final Socket aClient = server.accept();
                new Thread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        try
                        {
                            if (image)
                            {
                                receiveImage(aClient);
                            }
                            else
                            {
                                answerRequests(aClient);
                            }
                        }
                        catch (IOException err)
                        {
                            // The phone closed the connection.
                        }
                    }
                }).start();
            }
            catch (IOException err)
            {
                err.printStackTrace();
                return;
            }
        }
    }

    // Frames: int length, then the UTF-8 bytes of the form-encoded public fields ("Text=..."; the answer "Length=n").
    private static void answerRequests(Socket client) throws IOException
    {
        DataInputStream anInput = new DataInputStream(new BufferedInputStream(client.getInputStream()));
        DataOutputStream anOutput = new DataOutputStream(client.getOutputStream());
        while (true)
        {
            byte[] aFrame = new byte[anInput.readInt()];
            anInput.readFully(aFrame);
            String aText = "";
            for (String aPair : new String(aFrame, "UTF-8").split("&"))
            {
                if (aPair.startsWith("Text="))
                {
                    aText = URLDecoder.decode(aPair.substring(5), "UTF-8");
                }
            }
            System.out.println("Text: " + aText);
            byte[] anAnswer = ("Length=" + aText.length()).getBytes("UTF-8");
            anOutput.writeInt(anAnswer.length);
            anOutput.write(anAnswer);
            anOutput.flush();
        }
    }

    // The phone writes the file's length (a 4-byte big-endian int), then the file, then closes.
    private static void receiveImage(Socket client) throws IOException
    {
        InputStream anInput = client.getInputStream();
        System.out.println("Image length: " + new DataInputStream(anInput).readInt());
        long aCount = 0;
        byte[] aBuffer = new byte[65536];
        for (int n; (n = anInput.read(aBuffer)) != -1; )
        {
            aCount += n;
        }
        client.close();
        System.out.println("Image: " + aCount + " bytes");
    }
}
