// Stand-in for the Eneter Messaging Framework (no registry here serves it), written from this app's callers:
// a message travels as its public fields, form-encoded ("Text=Hello+there&...").
package eneter.messaging.endpoints.typedmessages;

import eneter.messaging.diagnostic.EneterTrace;
import eneter.messaging.messagingsystems.messagingsystembase.IDuplexOutputChannel;
import eneter.net.system.Event;
import eneter.net.system.EventHandler;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class DuplexTypedMessagesFactory
{
    /**
     * The request class is ignored here, while Eneter passes it to its serializer; encode instead
     * reads whatever public fields the message's runtime class has.
     */
    public <R, Q> IDuplexTypedMessageSender<R, Q> createDuplexTypedMessageSender(Class<R> responseMessageClazz, Class<Q> requestMessageClazz)
    {
        return new DuplexTypedMessageSender<R, Q>(responseMessageClazz);
    }

    private static class DuplexTypedMessageSender<R, Q> implements IDuplexTypedMessageSender<R, Q>
    {
        private final Class<R> myResponseClazz;
        private final Event<TypedResponseReceivedEventArgs<R>> myResponseReceived = new Event<TypedResponseReceivedEventArgs<R>>();
        private IDuplexOutputChannel myChannel;

        DuplexTypedMessageSender(Class<R> responseClazz)
        {
            myResponseClazz = responseClazz;
        }

        @Override
        public Event<TypedResponseReceivedEventArgs<R>> responseReceived()
        {
            return myResponseReceived;
        }

        @Override
        public void attachDuplexOutputChannel(IDuplexOutputChannel channel) throws Exception
        {
            channel.openConnection(new EventHandler<String>()
            {
                @Override
                public void onEvent(Object sender, String message)
                {
                    try
                    {
                        R aResponse = decode(message, myResponseClazz);
                        myResponseReceived.raise(DuplexTypedMessageSender.this, new TypedResponseReceivedEventArgs<R>(aResponse));
                    }
                    catch (Exception err)
                    {
                        EneterTrace.error("Receiving the response message failed.", err);
                    }
                }
            });
            myChannel = channel;
        }

        @Override
        public void detachDuplexOutputChannel()
        {
            if (myChannel != null)
            {
                myChannel.closeConnection();
                myChannel = null;
            }
        }

        @Override
        public IDuplexOutputChannel getAttachedDuplexOutputChannel()
        {
            return myChannel;
        }

        @Override
        public void sendRequestMessage(Q message) throws Exception
        {
            myChannel.sendMessage(encode(message));
        }
    }

    private static String encode(Object message) throws Exception
    {
        StringBuilder aResult = new StringBuilder();
        for (Field aField : message.getClass().getFields())
        {
            Object aValue = aField.get(message);
            if (Modifier.isStatic(aField.getModifiers()) || aValue == null)
            {
                continue;
            }
            if (aResult.length() > 0)
            {
                aResult.append('&');
            }
            aResult.append(aField.getName()).append('=').append(URLEncoder.encode(String.valueOf(aValue), "UTF-8"));
        }
        return aResult.toString();
    }

    private static <T> T decode(String message, Class<T> clazz) throws Exception
    {
        T aResult = clazz.getDeclaredConstructor().newInstance();
        for (String aPair : message.split("&"))
        {
            String[] aNameValue = aPair.split("=", 2);
            if (aNameValue.length < 2)
            {
                continue;
            }
            Field aField = clazz.getField(aNameValue[0]);
            String aValue = URLDecoder.decode(aNameValue[1], "UTF-8");
            // Only int and String fields can be filled here, unlike Eneter's serializer, which
            // handles other field types.
            aField.set(aResult, aField.getType() == int.class ? Integer.valueOf(aValue) : aValue);
        }
        return aResult;
    }
}
