/*
 * Android service that owns audio playback, its media session and its foreground notification.
 * onCreate wires the pieces in order: a background HandlerThread for the local player, then
 * PlaybackManager, the MediaSessionCompat with the manager's callback, the notification manager,
 * an optional Chromecast helper, and a subscription that caches sheikhs by id. onStartCommand
 * enters the foreground at once, then handles the intent on a single-slot IO coroutine scope.
 * Audio requests go to PlaybackManager, CONNECT rebroadcasts the current request or stops the
 * service, and other intents are treated as media buttons. onDestroy releases these parts and ends
 * the handler thread and coroutine scope.
 */
package com.zalbelix.haramain.audio

import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.support.v4.media.session.MediaSessionCompat
import android.util.SparseArray

import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.media.session.MediaButtonReceiver

import com.zalbelix.haramain.HaramainApp
import com.zalbelix.haramain.api.Sheikh
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GoogleApiAvailabilityLight
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import timber.log.Timber

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import unnamed.AnalyticsLogger
import unnamed.AudioRequest
import unnamed.ChromecastServiceHelper
import unnamed.DbAdapter
import unnamed.HandlerPlayerProxy
import unnamed.LocalPlayer
import unnamed.MediaNotificationManager
import unnamed.PlaybackManager
import unnamed.ShuyookhModel

class HaramainService : Service() {

    @Inject lateinit var dbAdapter: DbAdapter
    @Inject lateinit var shuyookhModel: ShuyookhModel
    @Inject lateinit var analyticsLogger: AnalyticsLogger
    /**
     * At most one coroutine runs on this dispatcher at a time, so queued intents do not run in
     * parallel, although a coroutine suspended in withContext(Main) frees the slot. SupervisorJob
     * keeps one failing intent from cancelling the rest.
     */
    private val serviceScope = CoroutineScope(SupervisorJob() + Dispatchers.IO.limitedParallelism(1))
    private lateinit var serviceHandler: Handler
    private lateinit var playbackManager: PlaybackManager
    lateinit var mediaSession: MediaSessionCompat
    private lateinit var mediaNotificationManager: MediaNotificationManager
    private var chromecastHelper: ChromecastServiceHelper? = null
    private lateinit var broadcastManager: LocalBroadcastManager
    /**
     * Empty until the first sheikh list arrives, and replaced whole on each list.
     */
    private var sheikhs: SparseArray<Sheikh> = SparseArray()
    private var sheikhsObserver: SheikhsObserver? = null
    /**
     * When true, refreshMediaSession rebroadcasts the current request as the session becomes
     * active. Both refreshMediaSession and broadcastAudioUpdate clear it.
     */
    var pendingResume: Boolean = false

    /**
     * Returns null for an unknown id, and for every id before the list has loaded.
     */
    fun getSheikh(id: Int): Sheikh? {
        return sheikhs[id]
    }

    override fun onCreate() {
        super.onCreate()
        val app = applicationContext as HaramainApp
        // Injection must come first, because the injected fields are used below.
        app.getApplicationComponent().inject(this)

        /*
        Start up the thread running the service.  Note that we create a
        separate thread because the service normally runs on the process's main
        thread, which we don't want to block.
        */
        val thread = HandlerThread("HaramainLocalPlayback")
        thread.start()
        // onDestroy clears this handler's queue and quits its looper.
        serviceHandler = Handler(thread.looper)
        val playerHelper = HandlerPlayerProxy(serviceHandler, LocalPlayer(app))
        playbackManager = PlaybackManager(resources, dbAdapter, this@HaramainService, playerHelper, analyticsLogger)
        val eventReceiver = ComponentName(this, MediaButtonReceiver::class.java)
        mediaSession = MediaSessionCompat(app, "HaramainMediaSession", eventReceiver, null)
        mediaSession.setCallback(playbackManager.mediaSessionCallback)
        playbackManager.initialize()
        broadcastManager = LocalBroadcastManager.getInstance(applicationContext)
        mediaNotificationManager = MediaNotificationManager(this, mediaSession.controller)
        // The helper is built only when Play Services reports SUCCESS. Otherwise, or if its
        // constructor throws, chromecastHelper stays null and all cast branches are skipped.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this, GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE) == ConnectionResult.SUCCESS) {
            try {
                chromecastHelper = ChromecastServiceHelper(this, playbackManager, mediaSession, analyticsLogger, playerHelper)
            } catch (e: Exception) {
                Timber.e("Error creating chromecast service helper: $e")
            }
        }
        // Lists are delivered on the main thread, so `sheikhs` is written there. The observer is
        // kept so onDestroy can dispose a subscription that is still waiting.
        val sheikhSingle = shuyookhModel.sheikhs.observeOn(AndroidSchedulers.mainThread())
        val observer = SheikhsObserver()
        sheikhSingle.subscribe(observer)
        sheikhsObserver = observer
    }

    override fun onDestroy() {
        playbackManager.release()
        mediaNotificationManager.stopNotification()
        if (chromecastHelper != null) {
            chromecastHelper!!.sessionManager.removeSessionManagerListener(chromecastHelper!!.sessionManagerListener, CastSession::class.java)
        }
        // Null once the first list has arrived, so this disposes only a subscription that has not
        // yet delivered.
        sheikhsObserver?.dispose()
        mediaSession.release()
        // Queued callbacks are dropped first, so quitSafely has no pending work left to run.
        serviceHandler.removeCallbacksAndMessages(null)
        serviceHandler.looper.quitSafely()
        // In-flight handleIntent coroutines are cancelled at their next suspension point.
        serviceScope.cancel()
    }

    /**
     * startForeground runs before the asynchronous work, because a service started in the
     * foreground must post its notification promptly. START_NOT_STICKY means the system does not
     * recreate the service after killing it.
     */
    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        startForegroundNotification()
        serviceScope.launch {
            handleIntent(intent)
        }
        return Service.START_NOT_STICKY
    }

    /**
     * Copies the controller's current metadata and state into the notification. The callback and
     * the non-exported play/pause/stop receiver are registered only while `started` is false, so
     * repeated start commands do not register them twice.
     */
    fun startForegroundNotification() {
        val controller = mediaNotificationManager.controller
        mediaNotificationManager.metadata = controller.metadata
        mediaNotificationManager.playbackState = controller.playbackState
        val notification = mediaNotificationManager.createNotification()
        if (!mediaNotificationManager.started) {
            controller.registerCallback(mediaNotificationManager.controllerCallback)
            ContextCompat.registerReceiver(mediaNotificationManager.service, mediaNotificationManager, IntentFilter().apply {
                addAction(ACTION_PLAY)
                addAction(ACTION_PAUSE)
                addAction(ACTION_STOP)
            }, ContextCompat.RECEIVER_NOT_EXPORTED)
        }

        // Reusing MEDIA_NOTIFICATION_ID replaces the existing notification rather than adding
        // another.
        mediaNotificationManager.service.startForeground(
                MEDIA_NOTIFICATION_ID,
                notification)
        mediaNotificationManager.started = true
    }

    /**
     * Activates the session only once. pendingResume must be true only while playbackManager has a
     * current request, or the `!!` below throws.
     */
    fun refreshMediaSession() {
        if (!mediaSession.isActive) {
            mediaSession.isActive = true
            if (pendingResume) {
                val request = playbackManager.currentRequest!!
                broadcastAudioUpdate(request)
            }
        }
        pendingResume = false
    }

    /**
     * Both branches can apply to one intent: the audio request is played first, then the action is
     * checked. An intent carrying a request but no CONNECT action also reaches
     * MediaButtonReceiver.
     */
    suspend fun handleIntent(intent: Intent) {
        if (intent.hasExtra(EXTRA_AUDIO_REQUEST)) {
            val request = intent.getSerializableExtra(EXTRA_AUDIO_REQUEST) as AudioRequest?
            if (chromecastHelper != null && request != null)
                // Cast framework calls must run on the main thread.
                withContext(Dispatchers.Main) {
                    chromecastHelper?.updateCastSession()
                }
            // Called even when the extra is null, because only the cast update depends on a
            // non-null request.
            playbackManager.playRequest(request, true)
        }


        if (intent.action == ACTION_CONNECT) {
            val request = playbackManager.currentRequest
            if (request != null) {
                broadcastAudioUpdate(request)
            }

            // Example: no current request but a cast session is active, so stopService ends false
            // and the service keeps running.
            var stopService = request == null
            if (chromecastHelper != null && request == null) {
                withContext(Dispatchers.Main) {
                    // keep running while a cast session is still active
                    if (chromecastHelper?.isCastSessionActive() == true) {
                        stopService = false
                    }
                }
            }
            if (stopService) {
                // Passing true also removes the notification.
                stopForeground(true)
                stopSelf()
            }

        } else {
            // Delivers ACTION_MEDIA_BUTTON key events to the session callback and ignores any
            // other intent.
            MediaButtonReceiver.handleIntent(mediaSession, intent)
        }
    }

    /**
     * The session token lets receivers of the broadcast connect a controller to this session.
     */
    fun broadcastAudioUpdate(request: AudioRequest?) {
        val intent = Intent(ACTION_AUDIO_UPDATE)
        intent.putExtra(EXTRA_UPDATED_REQUEST, request)
        intent.putExtra(EXTRA_TOKEN, mediaSession.sessionToken)
        broadcastManager.sendBroadcast(intent)
        pendingResume = false
    }

    /**
     * Binding is not supported, and clients talk to the service through intents and broadcasts.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    /**
     * Caches the loaded sheikhs by their id.
     */
    private inner class SheikhsObserver : DisposableObserver<List<Sheikh>>() {
        override fun onComplete() {}

        /**
         * Fills a fresh array and then swaps it in, so getSheikh never sees a half-filled cache.
         * If two sheikhs share an id, the later one wins.
         */
        override fun onNext(t: List<Sheikh>) {
            val sparseArray = SparseArray<Sheikh>()
            for (i in t.indices) {
                val sheikh = t[i]
                sparseArray.put(sheikh.sheikhId, sheikh)
            }
            sheikhs = sparseArray
            // Dropping the reference stops onDestroy from disposing a subscription that has
            // already delivered.
            sheikhsObserver = null
        }

        /**
         * Errors are ignored, and the cache keeps its previous contents, which are empty if no
         * list has arrived yet.
         */
        override fun onError(e: Throwable) {}
    }

    companion object {

        const val ACTION_PLAY = "com.zalbelix.haramain.action.PLAY"
        const val ACTION_PAUSE = "com.zalbelix.haramain.action.PAUSE"
        const val ACTION_STOP = "com.zalbelix.haramain.action.STOP"
        const val ACTION_CONNECT = "com.zalbelix.action.CONNECT"
        const val ACTION_AUDIO_UPDATE = "com.zalbelix.haramain.AudioUpdate"
        const val EXTRA_AUDIO_REQUEST = "EXTRA_AUDIO_REQUEST"
        const val EXTRA_UPDATED_REQUEST = "request"
        const val EXTRA_TOKEN = "token"
        /**
         * The same id is used by every startForeground call, so there is only one notification.
         */
        const val MEDIA_NOTIFICATION_ID = 7
    }
}
