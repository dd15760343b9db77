/*
 * Runs a service that, when it is created, reads the saved XMPP credentials from Prefs and starts
 * a MyXMPP connection on a background thread. That connection is exposed through the static xmpp
 * field. The connect loop retries every few seconds until a login succeeds or stop is called, and
 * after that Smack's automatic reconnection takes over. Outgoing messages wait in a pending queue
 * guarded by its own lock and are sent whenever the connection is authenticated. On each
 * authentication an available presence is put at the head of that queue. Incoming chat or normal
 * messages with bodies become ChatMessage objects, passed in order to every registered listener.
 */
package com.example.xmpp;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.example.cupidlove.model.ChatMessage;
import com.example.cupidlove.utils.Constant;
import com.example.cupidlove.utils.LocalChatListener;
import com.pixplicity.easyprefs.library.Prefs;

import org.jivesoftware.smack.AbstractConnectionListener;
import org.jivesoftware.smack.ConnectionConfiguration.SecurityMode;
import org.jivesoftware.smack.ReconnectionManager;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.AndFilter;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.filter.MessageWithBodiesFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.stringprep.XmppStringprepException;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Keeps the saved user logged in to the XMPP server; bind it and use {@link #xmpp}. */
public class MyXmppService extends Service {

    private static final String TAG = "MyXmppService";
    /**
     * Pause between failed connection attempts in connectLoop.
     */
    private static final long RETRY_MS = 3000;

    /** The connection of the running service (a new one on each onCreate). */
    public static MyXMPP xmpp;

    /**
     * Returned by onBind so that a bound client can reach this service instance; the connection
     * itself is reached through the static xmpp field.
     */
    public class LocalBinder extends Binder {
        public MyXmppService getService() { return MyXmppService.this; }
    }

    @Override public void onCreate() {
        super.onCreate();
        // Replaces the static connection; with no saved user name, start returns early and
        // isConnected stays false.
        xmpp = new MyXMPP(Prefs.getString("xmpp_user_name", ""), Prefs.getString("xmpp_password", ""));
        xmpp.start();
    }

    @Override public IBinder onBind(Intent intent) { return new LocalBinder(); }

    @Override public void onDestroy() {
        // Stops whichever connection the static field holds at this moment, so code that reassigns
        // xmpp must put this service's connection back before destroying it.
        if (xmpp != null) xmpp.stop();
        super.onDestroy();
    }

    /** True once the service's connection is logged in. */
    public static boolean isConnected() {
        // Reads the field once, so a concurrent reassignment cannot slip in between the null check
        // and the call.
        MyXMPP x = xmpp;
        return x != null && x.isLoggedIn();
    }

    /**
     * One login of one user: the connect thread, the outgoing queue and the incoming listeners.
     */
    public static class MyXMPP {
        private final String user, password;
        /**
         * Iterated on Smack's listener thread while other threads add or remove listeners; each
         * iteration works on a snapshot.
         */
        private final CopyOnWriteArrayList<LocalChatListener> listeners = new CopyOnWriteArrayList<>();
        /**
         * Guarded by its own monitor; the element at index 0 is the next stanza to send.
         */
        private final List<Stanza> pending = new ArrayList<>();
        /**
         * Volatile because the connect thread writes it while senders, isLoggedIn and stop read it
         * from other threads.
         */
        private volatile XMPPTCPConnection connection;
        private volatile boolean stopped;
        private Thread thread;

        MyXMPP(String user, String password) {
            // Drops any domain part, so "bob@host" becomes "bob"; getUser appends NAME_POSTFIX
            // again.
            this.user = user.contains("@") ? user.substring(0, user.indexOf('@')) : user;
            this.password = password;
        }

        /**
         * Null is ignored, and a listener already present is not added a second time.
         */
        public void addChatListener(LocalChatListener l) { if (l != null) listeners.addIfAbsent(l); }

        public void removeChatListener(LocalChatListener l) { listeners.remove(l); }

        public boolean isLoggedIn() {
            XMPPTCPConnection c = connection;
            return c != null && c.isAuthenticated();
        }

        /** Own bare JID (name@domain). */
        public String getUser() { return user + Constant.NAME_POSTFIX; }

        /** Sends m.body to m.receiver; from any thread. Queued until logged in. */
        public void sendMessage(ChatMessage m) throws XmppStringprepException {
            // An invalid receiver throws here, before anything is queued.
            Message msg = new Message(JidCreate.entityBareFrom(m.receiver), Message.Type.chat);
            msg.setBody(m.body);
            // Queuing and flushing under one lock keeps messages in order against the presence
            // that authenticated inserts; flush takes the same reentrant lock again.
            synchronized (pending) {
                pending.add(msg);
                flush();
            }
        }

        private void flush() {
            synchronized (pending) {
                XMPPTCPConnection c = connection;
                // A stanza is removed only after it is sent; on an exception it stays at the head
                // for the next flush (the next send or the next authentication).
                while (!pending.isEmpty() && c != null && c.isAuthenticated()) {
                    try {
                        c.sendStanza(pending.get(0));
                        pending.remove(0);
                    } catch (Exception e) {
                        break;
                    }
                }
                if (!pending.isEmpty()) Log.d(TAG, pending.size() + " stanza(s) wait for login");
            }
        }

        void start() {
            // Without a user name no thread starts and connection stays null, so sent messages
            // remain queued.
            if (user.isEmpty()) {
                Log.w(TAG, "no saved xmpp_user_name: not connecting");
                return;
            }
            thread = new Thread(this::connectLoop, "xmpp-connect");
            thread.start();
        }

        private void connectLoop() {
            // Exits after a successful login, when stopped is set, or when the sleep is
            // interrupted.
            while (!stopped) {
                XMPPTCPConnection c = null;
                try {
                    // Host address given: Smack's own DNS lookup would ignore the hosts file.
                    c = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                            .setUsernameAndPassword(user, password).setXmppDomain(Constant.XMPP_DOMAIN)
                            .setHostAddress(InetAddress.getByName(Constant.XMPP_HOST))
                            .setPort(Constant.XMPP_PORT).setSecurityMode(SecurityMode.disabled).build());
                    // Registered before login, so the first authentication already triggers it.
                    c.addConnectionListener(new AbstractConnectionListener() {
                        @Override
                        public void authenticated(XMPPConnection con, boolean resumed) {
                            Log.i(TAG, "logged in as " + con.getUser());
                            // Presence goes first in the queue, then what waited for the login.
                            synchronized (pending) {
                                // Index 0 puts the presence ahead of every queued message; the
                                // flush below takes the lock itself.
                                pending.add(0, new Presence(Presence.Type.available));
                            }
                            flush();
                        }
                    });
                    // Sync listener: messages reach the listeners one at a time, in order.
                    c.addSyncStanzaListener(this::onStanza, new AndFilter(
                            MessageTypeFilter.NORMAL_OR_CHAT, MessageWithBodiesFilter.INSTANCE));
                    // Set before login because the authenticated callback's flush reads this
                    // field; assigned any later, the queued stanzas would not go out at login.
                    connection = c;
                    c.connect().login();
                    ReconnectionManager.getInstanceFor(c).enableAutomaticReconnection();
                    // Covers a stop that ran before the field was set, when stop had no connection
                    // to close.
                    if (stopped) c.disconnect();
                    return;
                } catch (Exception e) {
                    Log.w(TAG, "login as " + user + " failed, retrying: " + e);
                    // Discards the failed connection before the next attempt builds a new one.
                    if (c != null) c.instantShutdown();
                    // An interrupt from stop ends the loop during the pause.
                    try { Thread.sleep(RETRY_MS); } catch (InterruptedException ie) { return; }
                }
            }
        }

        /**
         * The filter admits only messages with bodies, so the cast holds; a message without a
         * sender is dropped. Each listener gets its own ChatMessage, so one listener changing it
         * cannot affect another.
         */
        private void onStanza(Stanza stanza) {
            Message m = (Message) stanza;
            if (m.getFrom() == null) return;
            for (LocalChatListener l : listeners) {
                ChatMessage cm = new ChatMessage();
                cm.body = m.getBody();
                cm.sender = m.getFrom().asBareJid().toString();
                cm.receiver = getUser();
                cm.messagetype = 1;
                try {
                    // Caught so that one failing listener neither skips the rest nor breaks
                    // Smack's listener thread.
                    l.onLocalChat(cm);
                } catch (RuntimeException e) {
                    Log.e(TAG, "listener failed", e);
                }
            }
        }

        void stop() {
            // The flag and the interrupt end a loop that is still retrying or sleeping.
            stopped = true;
            if (thread != null) thread.interrupt();
            final XMPPTCPConnection c = connection;
            // Cleared first so that isLoggedIn turns false and flush stops sending at once.
            connection = null;
            if (c != null) {
                ReconnectionManager.getInstanceFor(c).disableAutomaticReconnection();
                // Disconnecting does network I/O, and stop is called from onDestroy on the main
                // thread, so it runs on a thread of its own.
                new Thread(c::disconnect, "xmpp-disconnect").start();
            }
        }
    }
}
