/*
 * Keeps one Smack XMPP TCP connection to a push server and tracks delivery of outgoing messages in
 * MessageDB. Host, port, domain and credentials come from ProjectDB, and the connection requires
 * TLS and uses compression and stream management. Connecting, login, reconnection and a
 * delivery-timeout watcher each run on a named thread registered in a ThreadPool; a name that is
 * already registered blocks a second thread of that kind. A fresh (not resumed) connection starts
 * the login thread from the connected callback. A sent message's row moves to status 2 before
 * sending, to 1 when the server acknowledges the stanza, and to 3 on a send error or after 60
 * seconds without an ack. Queued Runnables run one at a time, and each SendMessageTask calls
 * runTask to submit the next.
 */
package cn.tormerio.apn.client;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Future;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;

import org.jivesoftware.smackx.jiveproperties.packet.JivePropertiesExtension;
import org.jivesoftware.smackx.ping.PingFailedListener;
import org.jivesoftware.smackx.ping.PingManager;

/**
 * This class is to manage the XMPP connection between a client and the server.
 */
public class XmppManager {

    private static final String LOGTAG = LogUtil.makeLogTag(XmppManager.class);

    /**
     * Interval in seconds between server pings (5 minutes).
     */
    private static final int PING_INTERVAL = 300;  // 5 minutes
    
    /**
     * Messages that have waited longer than this (in milliseconds) for an acknowledgement are marked as failed.
     */
    static final long WAIT_ACK_RESPONSE_TIMEOUT = 60000;

    private static final String XMPP_RESOURCE_NAME = "Apps123_apn_client-V2";

    /**
     * Created once by initConnectionParam and reused afterwards. It is package-visible because
     * SendMessageTask sends through it directly.
     */
    XMPPTCPConnection connection;
    private String xmppHost;
    private int xmppPort;
    private String username;
    private String password;
    private String xmppDomain;
    private Context context;
    private ConnectionListener connectionListener;
    private PacketListener notificationPacketListener;
    private Handler handler;
    /**
     * FIFO of tasks waiting behind the running one. It is also the lock that guards running and
     * futureTask in addTask and runTask.
     */
    private List<Runnable> taskList;
    private Future<?> futureTask;
    /**
     * True from the moment a task is submitted until runTask runs at that task's end. While it is
     * true, addTask appends to taskList instead of submitting.
     */
    private boolean running = false;
    private NotificationService.TaskSubmitter taskSubmitter;
    private NotificationService.TaskTracker taskTracker;
    /**
     * Makes connect() act only once. The ping-failure listener clears it so that a later connect()
     * call can proceed again.
     */
    boolean alreadyHandleConnect = false;
    boolean requestReconnect = false;
    /**
     * Starts at construction time and is refreshed whenever the connection closes, either normally
     * or on error.
     */
    long disconnectedTime = Calendar.getInstance().getTimeInMillis();

    /**
     * Registry of named background threads (LOGIN_THREAD, CONNECTION_THREAD, RECONNECTION_THREAD,
     * DBWATCH_THREAD). The name checks against it keep duplicates of each kind from starting.
     */
    ThreadPool threadPool = new ThreadPool(this);
    /**
     * Set by the connection listener callbacks: CONNECTED on connect, CLOSED on a normal close and
     * DISCONNECTED on an error close.
     */
    ConnectionStatus connectionStatus = new ConnectionStatus();

    /*
     * Ping module of smack
     */
    PingManager pingManager;


    /**
     * Constructor. init the param of connection and manager.
     * 
     * @param context
     *            The NotificationService context.
     */
    public XmppManager(final NotificationService context) {
        this.context = context;
        // The submitter and tracker come from the service, so queued tasks share its executor and
        // its pending-task count.
        this.taskSubmitter = context.getTaskSubmitter();
        this.taskTracker = context.getTaskTracker();

        // When a key is missing, the AVP lookups fall back to localhost, 5222 and pn2. Username
        // and password default to empty strings, and connect() then refuses to connect.
        ProjectDB projectDB = ProjectDB.getInstance();
        xmppHost = projectDB.getAVPValue("XMPP_HOST", "localhost");
        // Integer.parseInt throws NumberFormatException if the stored port is not numeric, which
        // aborts construction.
        xmppPort = Integer.parseInt(projectDB.getAVPValue("XMPP_PORT", "5222"));
        xmppDomain = projectDB.getAVPValue("XMPP_DOMAIN", "pn2");
        username = projectDB.getAVPValue("XMPP_USERNAME", "").toLowerCase();
        password = projectDB.getAVPValue("XMPP_PASSWORD", "");
        // init must run after the fields above are read, because initConnectionParam builds the
        // connection configuration from xmppHost, xmppPort and xmppDomain.
        init();
    }

    /**
     * Counts the task in taskTracker before queueing it. The first task is submitted immediately
     * when the queue is empty and nothing is running; later tasks wait in taskList until runTask
     * takes them in order.
     */
    private void addTask(final Runnable runnable) {
        final int taskInList = taskTracker.count + 1;
        Log.i("xxx", "addTask(runnable)...taskInList:" + taskInList + "  class:" + runnable.toString());
        taskTracker.increase();
        synchronized (taskList) {
            if (taskList.isEmpty() && !running) {
                running = true;
                futureTask = taskSubmitter.submit(runnable);
                // A null Future means the submitter did not accept the task, so the tracker
                // increase made above is undone.
                if (futureTask == null) {
                    taskTracker.decrease();
                }
            }
            else {
                taskList.add(runnable);
            }
        }
    }

    /**
     * Wait time between connection attempts; grows the longer the connection has been failing.
     * 
     * @param connectionTime
     *            time the connection attempts started
     * @return wait time in milliseconds
     */
    final long getWaitTime(long connectionTime) {
        // Backoff for the connect and reconnect loops, based on how long they have been failing.
        // Worked values: 30 s gives 10 s, 90 s gives 15 s, 5 min gives 30 s, 20 min falls through
        // to the 60 s default, and 45 min gives 5 min. A negative duration, such as after a clock
        // change, gives 10 s.
        long waitTime = 1000 * 60;
        long now = Calendar.getInstance().getTimeInMillis();
        long durationTime = now - connectionTime;
        if (durationTime < 1000 * 60) { // 1 min
            waitTime = 1000 * 10; // 10 seconds
        }
        else if (durationTime < 1000 * 60 * 2) { // 2 min
            waitTime = 1000 * 15; // 15 seconds
        }
        else if (durationTime < 1000 * 60 * 10) { // 10 min
            waitTime = 1000 * 30; // 30 seconds
        }
        else if (durationTime >= 1000 * 60 * 30) { // more than equal 30 min
            waitTime = 1000 * 60 * 5; // 5 min
        }
        return waitTime;
    }

    private void init() {
        Log.d("xxx", "xmppmanager init!");
        // Must come first: every setup call after it registers listeners on the connection object
        // created here.
        initConnectionParam();
        initConnectionListener();
        notificationPacketListener = new NotificationPacketListener(this);
        // Removing the provider first clears any earlier registration for the notification element
        // and namespace before the new provider is added.
        ProviderManager.removeIQProvider("notification", "androidpn:iq:notification");
        ProviderManager.addIQProvider("notification", "androidpn:iq:notification", new NotificationIQProvider());

        setupInPacketListener();
        setupOutPacketListener();
        setupSMPacketListener();
        setupAckPredicate();
        // Starts the watcher thread that fails stale unacknowledged messages. It runs from
        // construction, whether or not a connection exists.
        setupDBMsgWatch();
        setupPingManager();
        temp();

        // addTask and runTask synchronize on this list, so it has to exist before any task is
        // queued.
        taskList = new ArrayList<Runnable>();
        Log.i("xxx", "username:" + username);
        Log.i("xxx", "xmpp host:" + xmppHost);
    }

    private void initConnectionListener() {
        connection.addConnectionListener(new ConnectionListener() {

            @Override
            public void authenticated(final XMPPConnection connection, final boolean resumed) {
                Log.d("xxx", "connectionListener: Authenticated");
            }

            @Override
            public void connected(final XMPPConnection connection) {
                Log.d("xxx", "connectionListener: Connected");
                // XmppManager.this.connection is the manager's field; the callback parameter with
                // the same name shadows it inside this method.
                Log.d("xxx", "Session using Compression:" + XmppManager.this.connection.isUsingCompression());
                Log.d("xxx", "packet reply timeout:" + XmppManager.this.connection.getPacketReplyTimeout());
                connectionStatus.setStatus(ConnectionStatus.CONNECTED);

                // After a stream-management resume the server keeps the authenticated session, so
                // login is needed only for a brand-new stream.
                if (!XmppManager.this.connection.streamWasResumed()) {
                    Log.d("xxx", "This is a new connection and not resume");
                    // Previous session was not resumed
                    // Must re-authenticate
                    internalLogin();
                } else {
                    Log.d("xxx", "This a resume connection!");
                }
            }

            @Override
            public void connectionClosed() {
                Log.d("xxx", "connectionListener---Connection  closed by App itself!");
                connectionStatus.setStatus(ConnectionStatus.CLOSED);
                disconnectedTime = Calendar.getInstance().getTimeInMillis();
            }

            @Override
            public void connectionClosedOnError(final Exception e) {
                Log.d("xxx", "connectionListener---Connection closed on error!");
                Log.d("xxx", String.valueOf(e.getMessage()));
                // No parameter shadows connection in this callback, so it reads the manager's
                // field.
                Log.d("xxx", "Connection.isConnected:" + connection.isConnected());
                connectionStatus.setStatus(ConnectionStatus.DISCONNECTED);
                disconnectedTime = Calendar.getInstance().getTimeInMillis();
                // Starts the retry thread. This is the path that restores the connection after an
                // unexpected drop.
                reconnect();
            }

            @Override
            public void reconnectingIn(final int time) {
                Log.d("xxx", "Reconnecting..... " + time);
            }

            @Override
            public void reconnectionFailed(final Exception e) {
            }

            @Override
            public void reconnectionSuccessful() {
                Log.d("xxx", "Successful reconnected!");
            }
        });
    }

    private void initConnectionParam() {
        // A connection is built only once. Later calls keep the existing object and its
        // configuration, even if ProjectDB values have changed since.
        if (connection != null) {
            Log.d("xxx", "Using old connection!");
        }
        else {
            XMPPTCPConnectionConfiguration.Builder param = null;
            param = XMPPTCPConnectionConfiguration.builder();
            param.setResource("apps123_apnclient_v2");
            param.setHost(xmppHost);
            param.setPort(xmppPort);
            // With SecurityMode.required, connecting fails if the server does not offer TLS.
            param.setSecurityMode(ConnectionConfiguration.SecurityMode.required);
            param.setServiceName(xmppDomain);
            param.setCompressionEnabled(true);


            Log.d("xxx", "Create a new connection!");
            connection = new XMPPTCPConnection(param.build());
            // Stream management lets a dropped session be resumed. Resumption is why the connected
            // callback can skip login.
            connection.setUseStreamManagementResumption(true);
            connection.setUseStreamManagement(true);
        }
    }

    /**
     * Starts a thread that retries the login until it succeeds.
     */
    final synchronized void internalLogin() {
        // Only one login thread at a time. The entry is removed when login succeeds, which allows
        // a later login to start a new thread.
        if (!threadPool.isThreadExist("LOGIN_THREAD")) {
            Thread loginThread = new Thread() {

                @Override
                public void run() {
                    long startTime = Calendar.getInstance().getTimeInMillis();
                    boolean OK = false;
                    while (!OK) {
                        try {
                            // Login is attempted only while connected and not yet authenticated.
                            // If the connection is down, each pass just sleeps and checks again.
                            if (connection.isConnected() && (!connection.isAuthenticated())) {
                                Log.d("xxx", "Login to Xmpp server using id:" + getUsername());
                                connection.login(getUsername(), getPassword());
                            }
                        } catch (Exception e) {
                            Log.d("xxx", "Fail to login:" + e.getMessage());
                        }
                        // Success is judged by the connection's state, not by whether login threw,
                        // so an exception after authentication still counts as success.
                        if (connection.isAuthenticated()) {
                            Log.d("xxx", "login successful");
                            OK = true;
                        }
                        if (OK) {
                            threadPool.removeThread("LOGIN_THREAD");
                        }
                        else {
                            try {
                                // waiting() paces retries: 10 s in the first minute, 15 s until
                                // five minutes, then 60 s.
                                sleep(waiting(startTime));
                            } catch (Exception e) {
                                // An interrupted sleep ends the loop. The registry entry is
                                // removed only on the success path above.
                                Log.d("xxx", "login thread terminate!");
                                OK = true;
                            }
                        }
                    }
                }
            };
            threadPool.addThread("LOGIN_THREAD", loginThread);
            loginThread.start();
        }
    }

    final boolean isAuthenticated() {
        // Each check needs a non-null, connected connection; isAuthenticated additionally requires
        // a completed login.
        return connection != null && connection.isConnected() && connection.isAuthenticated();
    }

    final boolean isConnected() {
        return connection != null && connection.isConnected();
    }

    /**
     * If the application has the account information then it is registered.
     * 
     * @return registration status
     */
    private boolean isRegistered() {
        // The null defaults tell a missing key apart from an empty value. An account stored with
        // empty strings still counts as registered.
        String user = ProjectDB.getInstance().getAVPValue("XMPP_USERNAME", null);
        String password = ProjectDB.getInstance().getAVPValue("XMPP_PASSWORD", null);
        return user != null && password != null;
    }

    private String newRandomUUID() {
        // A random UUID with its four dashes removed, leaving 32 hex characters.
        String uuidRaw = UUID.randomUUID().toString();
        return uuidRaw.replaceAll("-", "");
    }

    private void removeAccount() {
        ProjectDB projectDB = ProjectDB.getInstance();
        projectDB.deleteAVPKey("XMPP_USERNAME");
        projectDB.deleteAVPKey("XMPP_PASSWORD");
    }

    /**
     * Requests a stream management acknowledgement for every stanza.
     */
    private void setupAckPredicate() {
        // Accepting every stanza asks the server to acknowledge each one. Those acks are what
        // setupSMPacketListener uses to mark messages as sent.
        connection.addRequestAckPredicate(new PacketFilter() {
            @Override
            public boolean accept(final Stanza packet) {
                return true;
            }
        });
    }

    private void setupDBMsgWatch() {
        // Every 10 seconds, rows still waiting for an ack are checked against
        // WAIT_ACK_RESPONSE_TIMEOUT. For example, a message sent 70 s ago becomes status 3, while
        // one sent 50 s ago is left as it is.
        if (!threadPool.isThreadExist("DBWATCH_THREAD")) {
            Thread task = new Thread() {

                @Override
                public void run() {
                    boolean OK = true;
                    while (OK) {
                        long now = Calendar.getInstance().getTimeInMillis();
                        try {
                            NotificationMessage msgs[] = MessageDB.getInstance().getAllWaitingSendMsg();
                            if (msgs != null && msgs.length > 0) {
                                for (int i = 0; i < msgs.length; i++) {
                                    NotificationMessage msg = msgs[i];
                                    if (now - msg.getSendDate() > WAIT_ACK_RESPONSE_TIMEOUT) {
                                        MessageDB.getInstance().setMessageStatusById(msg.getId(), 3);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            sleep(1000 * 10);
                        } catch (Exception e) {
                            OK = false;
                        }
                    }
                }
            };
            threadPool.addThread("DBWATCH_THREAD", task);
            task.start();
        }
    }

    /*
     * Receive values from the server
     */
    private void setupInPacketListener() {
        // Every incoming stanza is handed to the NotificationPacketListener on Smack's
        // asynchronous listener path.
        connection.addAsyncStanzaListener(notificationPacketListener, new PacketFilter() {

            @Override
            public boolean accept(final Stanza packet) {
                return true;
            }
        });
    }

    /*
     * Interceptor for outgoing stanzas; it does nothing
     */
    private void setupOutPacketListener() {
        connection.addPacketInterceptor(new PacketListener() {
            @Override
            public void processPacket(final Stanza packet) {
            }
        }, new PacketFilter() {

            @Override
            public boolean accept(final Stanza packet) {
                return true;
            }
        });
    }

    private void setupPingManager() {
        // PingManager is per connection, so this ties pings to the one connection created in
        // initConnectionParam.
        pingManager = PingManager.getInstanceFor(connection);
        pingManager.registerPingFailedListener(new PingFailedListener() {
            @Override
            public void pingFailed() {
                Log.d("xxx", "ping fail.....!");
                // Clearing the flag lets the next connect() call run again after this failure.
                alreadyHandleConnect = false;
                // Ping failed: drop the connection and start reconnecting
                disconnect();
                reconnect();
                try {
                    // This ping runs right after the reconnect thread starts, so the connection is
                    // often not back yet; NotConnectedException is then caught and printed.
                    pingManager.pingMyServer();
                } catch (SmackException.NotConnectedException e) {
                    e.printStackTrace();
                }
            }
        });
        // PING_INTERVAL is in seconds, so the server is pinged every five minutes.
        pingManager.setPingInterval(PING_INTERVAL);
    }

    /**
     * Setup stream management acknowledged listener.
     */
    private void setupSMPacketListener() {
    	connection.addStanzaAcknowledgedListener(new PacketListener() {
            public void processPacket(Stanza packet) {
                // Only Message stanzas map to MessageDB rows. The stanza id stored by sendMessage
                // or SendMessageTask finds the row, which is set to status 1.
                if (packet instanceof Message) {
                    Log.d("xxx", "Receive Ack from stanza id:" + packet.getStanzaId() + "  change state to SEND SUCCESSFUL");
                    MessageDB.getInstance().setMessageStatusByStanzaId(packet.getStanzaId(), 1);
                }
            }
        });
    }

    private void submitSendMessageTask(Message message) {
        // Queues the send through addTask, so it runs after any earlier queued task.
        addTask(new SendMessageTask(this, message));
    }

    private void temp() {
        connection.addPacketSendingListener(new PacketListener() {
            @Override
            public void processPacket(final Stanza packet) {
                // Logs the full XML of every outgoing stanza as it is sent.
                Log.d("xxx", "sending:" + packet.toXML().toString());
            }

        }, new PacketFilter() {
            @Override
            public boolean accept(final Stanza packet) {
                return true;
            }

        });
    }

    final long waiting(long connectionTime) {
        // Login retry delay. Worked values: 30 s since start gives 10 s, 3 min gives 15 s, and 6
        // min or more gives the 60 s default.
        long waitTime = 1000 * 60;
        long now = Calendar.getInstance().getTimeInMillis();
        long durationTime = now - connectionTime;
        if (durationTime < 1000 * 60) { // 1 min
            waitTime = 1000 * 10; // 10 seconds
        }
        else if (durationTime < 1000 * 60 * 5) { // 5 min
            waitTime = 1000 * 15; // 15 seconds
        }
        return waitTime;
    }

    public synchronized void connect() {
        ProjectDB projectDB = ProjectDB.getInstance();
        // Credentials are re-read on every call, so values stored after construction are used for
        // the next login.
        username = projectDB.getAVPValue("XMPP_USERNAME", "").toLowerCase();
        password = projectDB.getAVPValue("XMPP_PASSWORD", "");
        // check username
        if (getUsername() == null || getUsername().trim().length() <= 0) {
            Log.d("xxx", "Not going to connect because of null user");
        }
        else {
            if (alreadyHandleConnect) {
                Log.d("xxx", "connect only run once!");
            }
            else {
                alreadyHandleConnect = true;
                Log.d("xxx", "xmppManager handle connection request!");
                if (connection == null) {
                    Log.d("xxx", "Error: Connection object is NULL!");
                }
                else if (connection.isConnected()) {
                    Log.d("xxx", "Already connected!");
                }
                else if (!threadPool.isThreadExist("CONNECTION_THREAD")) {
                    final long startTime = Calendar.getInstance().getTimeInMillis();
                    Thread connectionThread = new Thread() {
                        @Override
                        public void run() {
                            boolean OK = false;
                            while (!OK) {
                                try {
                                    // Exceptions from connect are ignored; isConnected on the next
                                    // line decides whether to retry.
                                    connection.connect();
                                } catch (Exception e) {
                                }
                                if (!connection.isConnected()) {
                                    try {
                                        long waitTime = getWaitTime(startTime);
                                        Log.d("xxx", "Wait for " + waitTime / 1000 + "seconds to reconnect");
                                        // Sleep length comes from getWaitTime, so retries slow
                                        // down the longer connecting keeps failing. An interrupt
                                        // ends the thread.
                                        sleep(waitTime);
                                    } catch (Exception e) {
                                        OK = true;
                                    }
                                }
                                else {
                                    System.out.println("successful connected!");
                                    OK = true;
                                }
                            }
                        }
                    };
                    threadPool.addThread("CONNECTION_THREAD", connectionThread);
                    connectionThread.start();
                }
            }
        }
    }

    public void disconnect() {
        Log.d("xxx", "Disconnecting......!");
        if (connection != null) {
            // This is a normal close, which fires the connectionClosed callback (status CLOSED)
            // rather than the error path that reconnects.
            connection.disconnect();
        }
        // Killing the registered threads also stops the DB watcher and any login or connect loop
        // still running.
        threadPool.killAll();
    }

    public XMPPTCPConnection getConnection() {
        return connection;
    }

    public ConnectionListener getConnectionListener() {
        return connectionListener;
    }

    public Context getContext() {
        return context;
    }

    public Future<?> getFutureTask() {
        return futureTask;
    }

    public Handler getHandler() {
        return handler;
    }

    public PacketListener getNotificationPacketListener() {
        return notificationPacketListener;
    }

    public String getPassword() {
        return password;
    }

    public List<Runnable> getTaskList() {
        return taskList;
    }

    public String getUsername() {
        return username;
    }

    public synchronized void reconnect() {
        Log.d("xxx", "Access Reconnection.....");
        // The watcher thread may have been killed by disconnect; setupDBMsgWatch starts it again
        // only if no watcher is registered.
        setupDBMsgWatch();
        if (threadPool.isThreadExist("RECONNECTION_THREAD")) {
            Log.d("xxx", "Reconnection thread already running..");
        }
        else {
            Log.d("xxx", "Starting up reconnection thread");
            final long startTime = Calendar.getInstance().getTimeInMillis();
            Thread reconnectionThread = new Thread() {
                @Override
                public void run() {
                    boolean OK = false;
                    while (!OK) {
                        try {
                            // Connect errors are swallowed and success is read from isConnected.
                            // If the stream was not resumed, the connected callback then logs in.
                            connection.connect();
                        } catch (Exception e) {
                        }
                        if (!connection.isConnected()) {
                            try {
                                long waitTime = getWaitTime(startTime);
                                Log.d("xxx", "Reconnection Thread: Wait for " + waitTime / 1000 + " to reconnect");
                                sleep(waitTime);
                            } catch (Exception e) {
                                OK = true;
                            }
                        }
                        else {
                            Log.d("xxx", "successful re-connected!");
                            OK = true;
                        }
                    }
                    // The entry is removed when the loop ends, whether by success or interrupt, so
                    // a later reconnect() can start a new thread.
                    if (threadPool.isThreadExist("RECONNECTION_THREAD")) {
                        threadPool.removeThread("RECONNECTION_THREAD");
                    }
                }
            };
            threadPool.addThread("RECONNECTION_THREAD", reconnectionThread);
            reconnectionThread.start();
        }
    }

    /**
     * Called at the end of each queued task. It clears the running state, submits the oldest
     * waiting task if there is one, and then decrements the tracker for the task that just
     * finished.
     */
    public void runTask() {
        Log.i("xxx", "runTask()...");
        synchronized (taskList) {
            running = false;
            futureTask = null;
            if (!taskList.isEmpty()) {
                Runnable r = ((Runnable) taskList.get(0));
                r.toString();
                taskList.remove(0);
                running = true;
                futureTask = taskSubmitter.submit(r);
                // A rejected submission cancels that task's tracker count.
                if (futureTask == null) {
                    taskTracker.decrease();
                }
            }
        }
        // This decrease accounts for the task that called runTask, not for the one just submitted.
        taskTracker.decrease();
    }

    public synchronized void sendMessage(Message message) {
        // If not connected and logged in, nothing is sent and the MessageDB row keeps its current
        // status.
        if (connection.isConnected() && connection.isAuthenticated()) {
            long propertyKey = 0;
            try {
                JivePropertiesExtension jpe = (JivePropertiesExtension) message.getExtension("http://www.jivesoftware.com/xmlns/xmpp/properties");
                // The _id property links the stanza to its MessageDB row. A missing extension or
                // non-numeric id lands in the catch with propertyKey still 0.
                propertyKey = Long.parseLong((String) jpe.getProperty("_id"));
                // Status 2 and the stanza id are stored before sending, so an ack that arrives
                // quickly can find the row by stanza id.
                MessageDB.getInstance().setMessageStatusById(propertyKey, 2);
                MessageDB.getInstance().setMessageStanzaIdById(propertyKey, message.getStanzaId());
                connection.sendPacket(message);
            } catch (Exception e) {
                Log.e("xxx", "Error:Fail to send XMPP message with _id=" + propertyKey);
                // Any failure, including one from sendPacket, marks the row as status 3.
                MessageDB.getInstance().setMessageStatusById(propertyKey, 3);
            }
        }
        else {
            Log.e("xxx", "Error:Connected/Not yet login");
        }
    }

    public void setConnection(XMPPTCPConnection connection) {
        this.connection = connection;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Plain holder for the current connection state codes; reads and writes are not synchronized.
     */
    class ConnectionStatus {

        /**
         * {@value}
         */
        public static final int DISCONNECTED = 0;

        /**
         * {@value}
         */
        public static final int CONNECTED = 1;

        /**
         * {@value}
         */
        public static final int CONNECTING = 2;

        /**
         * {@value}
         */
        public static final int CLOSED = 3;

        private int status;

        ConnectionStatus() {
            this.status = DISCONNECTED;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    /**
     * Queued counterpart of sendMessage. It runs on the task submitter's executor and hands
     * control back to the queue when it finishes.
     */
    class SendMessageTask implements Runnable {
        final XmppManager xmppManager;
        final Message message;

        SendMessageTask(XmppManager manager, Message message) {
            this.xmppManager = manager;
            this.message = message;
        }

        public void run() {
            // isAuthenticated already implies isConnected, so the second check alone decides
            // whether to send.
            if (xmppManager.isConnected() && xmppManager.isAuthenticated()) {
                long propertyKey = 0;
                try {
                    JivePropertiesExtension jpe = (JivePropertiesExtension) message.getExtension("http://www.jivesoftware.com/xmlns/xmpp/properties");
                    // Parse failures reach the catch with propertyKey 0, and row 0 is then marked
                    // as failed.
                    propertyKey = Long.parseLong((String) jpe.getProperty("_id"));
                    MessageDB.getInstance().setMessageStatusById(propertyKey, 2);
                    MessageDB.getInstance().setMessageStanzaIdById(propertyKey, message.getStanzaId());
                    xmppManager.connection.sendPacket(message);
                } catch (Exception e) {
                    Log.e("xxx", "Error:Fail to send XMPP message with _id=" + propertyKey);
                    MessageDB.getInstance().setMessageStatusById(propertyKey, 3);
                }
            }
            else {
                Log.e("xxx", "Error:Not yet login");
            }
            // Called on every path, including failure and not-logged-in, so the queue keeps moving
            // and the tracker count is decremented.
            xmppManager.runTask();
        }
    }
}
