// Stand-in for the Eneter Messaging Framework (no registry here serves it), written from this app's callers:
// a TCP connection to "tcp://host:port/" carrying one frame per message: int length, then the UTF-8 bytes.
package eneter.messaging.messagingsystems.tcpmessagingsystem;

import eneter.messaging.messagingsystems.messagingsystembase.IDuplexOutputChannel;
import eneter.net.system.EventHandler;
import eneter.net.system.threading.internal.ThreadPool;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.net.URI;

/**
 * Channels open a plain socket to the host and port of the channel id. Sends write length-prefixed
 * UTF-8 frames under the channel's lock. A pooled thread reads frames and hands each decoded
 * string to the handler given at open, until a read fails, which marks the channel disconnected.
 */
public class TcpMessagingSystemFactory
{
    public IDuplexOutputChannel createDuplexOutputChannel(String channelId)
    {
        return new TcpDuplexOutputChannel(URI.create(channelId));
    }

    private static class TcpDuplexOutputChannel implements IDuplexOutputChannel
    {
        private final URI myAddress;
        private Socket mySocket;
        private DataOutputStream myOutput;
        private volatile boolean myConnected;

        TcpDuplexOutputChannel(URI address)
        {
            myAddress = address;
        }

        @Override
        public void openConnection(final EventHandler<String> responseHandler) throws Exception
        {
            mySocket = new Socket(myAddress.getHost(), myAddress.getPort());
            myOutput = new DataOutputStream(new BufferedOutputStream(mySocket.getOutputStream()));
            final DataInputStream anInput = new DataInputStream(new BufferedInputStream(mySocket.getInputStream()));
            myConnected = true;

            // Responses are read in the background until the connection closes.
            ThreadPool.queueUserWorkItem(new Runnable()
            {
                @Override
                public void run()
                {
                    try
                    {
                        while (true)
                        {
                            byte[] aFrame = new byte[anInput.readInt()];
                            anInput.readFully(aFrame);
                            responseHandler.onEvent(TcpDuplexOutputChannel.this, new String(aFrame, "UTF-8"));
                        }
                    }
                    catch (IOException err)
                    {
                        // The connection was closed.
                        myConnected = false;
                    }
                }
            });
        }

        @Override
        public String getChannelId()
        {
            return myAddress.toString();
        }

        @Override
        public boolean isConnected()
        {
            return myConnected;
        }

        // One frame at a time, so sends from several threads don't interleave.
        @Override
        public synchronized void sendMessage(String message) throws Exception
        {
            byte[] aFrame = message.getBytes("UTF-8");
            myOutput.writeInt(aFrame.length);
            myOutput.write(aFrame);
            myOutput.flush();
        }

        @Override
        public void closeConnection()
        {
            myConnected = false;
            try
            {
                mySocket.close();
            }
            catch (IOException err)
            {
                err.printStackTrace();
            }
        }
    }
}
