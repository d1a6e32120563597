/*
 * Routes many small callback interfaces through one class: each instance holds a kind code and a
 * target object, and each interface method casts target to the type it expects and then forwards
 * or transforms its argument. Methods shared by several callbacks, such as consume and onSuccess,
 * switch on kind, so the kind given to a constructor must match the target's real type or a cast
 * fails at call time. The class also holds larger handlers: an HTTP POST sender that gzips a JSON
 * payload and reads back a pacing value and a cookie, an input-method content committer, and the
 * activity's method-call handler for calls, notifications, screen sharing, audio state and video
 * compression.
 */
package unnamed;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.AudioRecordingConfiguration;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.os.PowerManager;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.ContentInfo;
import android.view.WindowManager;
import android.view.inputmethod.InputConnection;

import com.google.firebase.messaging.FirebaseMessaging;
import com.welvarex.app.CallService;
import com.welvarex.app.MainActivity;
import com.welvarex.app.ScreenShareService;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import org.json.JSONException;
import org.json.JSONObject;

public final class CallbackDispatcher
    implements fg1,
        p11,
        ef2,
        si,
        zf1,
        bg1,
        uu,
        sx,
        ei,
        MethodCallHandler,
        om0 {
  /**
   * Selects the branch in consume and onSuccess; the constructors either fix it (15, 6) or take it
   * from the caller.
   */
  public final int kind;
  /**
   * The single object every callback works on; its type depends on kind and on which interface
   * method is called.
   */
  public final Object target;

  /**
   * Always uses kind 15, which consume handles in its default branch; the second argument is not
   * stored.
   */
  public CallbackDispatcher(g20 messaging, ha2 ignored) {
    super();
    this.kind = 15;
    this.target = messaging;
  }

  @Override
  public void onComplete(bf2 l) {
    // Reads gc1 out of the wrapped go0 and hands the finished task to its executor, so the
    // follow-up runs on that executor rather than on the thread that completed the task.
    gc1 g = (gc1) ((go0) target).j;
    g.e.execute(new DispatchRunnable(17, g, l));
  }

  @Override
  public Object apply(Object obj) {
    pb1 p = (pb1) target;
    q92 q = (q92) obj;
    // Drops the value when it is null, or when bit 1024 of p.b is set and fq.g accepts q.g; every
    // other value passes through unchanged.
    if (q == null || ((p.b & 1024) != 0 && fq.g(q.g))) {
      return null;
    }
    return q;
  }

  @Override
  public void consume(Object obj) {
    // Each kind expects its own pair of target and argument types; a kind without a case falls to
    // the default branch and is treated as g20 with ve2.
    switch (kind) {
      case 4:
        {
          dj1 value = (dj1) target;
          b71 collector = (b71) obj;
          collector.o = value;
          return;
        }
      case 5:
        {
          oz delta = (oz) target;
          b71 collector = (b71) obj;
          // Adds to the running totals rather than replacing them, so repeated calls sum the g and
          // e fields of each delta.
          collector.y = collector.y + delta.g;
          collector.z = collector.z + delta.e;
          return;
        }
      case 6:
        {
          w61 w = (w61) target;
          b71 collector = (b71) obj;
          // Fails fast with a NullPointerException before the field write if no collector is
          // given.
          Objects.requireNonNull(collector);
          collector.w = w.j;
          return;
        }
      case 9:
        {
          final y61 p = (y61) target;
          final qj1 listener = (qj1) obj;
          listener.onMediaMetadataChanged(p);
          return;
        }
      case 10:
        {
          final bb attributes = (bb) target;
          final qj1 listener = (qj1) obj;
          listener.onAudioAttributesChanged(attributes);
          return;
        }
      case 11:
        {
          final wv cues = (wv) target;
          final qj1 listener = (qj1) obj;
          listener.onCues(cues);
          return;
        }
      case 12:
        {
          qb0 player = (qb0) target;
          final qj1 listener = (qj1) obj;
          // Reads the metadata from the player's current state at call time, not from a value
          // captured earlier.
          listener.onMediaMetadataChanged(player.j.O);
          return;
        }
      case 13:
        {
          final y91 y = (y91) target;
          final qj1 listener = (qj1) obj;
          listener.onMetadata(y);
          return;
        }
      default:
        {
          g20 messaging = (g20) target;
          ve2 value = (ve2) obj;
          // Only dereferences both objects, so a null target or argument throws here; nothing else
          // happens.
          messaging.getClass();
          value.getClass();
          return;
        }
    }
  }

  @Override
  public long scaleTimestamp(long position) {
    dg0 p = (dg0) target;
    return MathUtil.constrainValue((position * p.e) / 1000000L, 0L, p.j - 1L);
  }

  @Override
  public tx getCurrentTrack() {
    // Delegates to the sx held in the wrapped go0.
    return ((sx) ((go0) target).j).d();
  }

  @Override
  public Object recoverFromFidError(final qp2 task) {
    g20 messaging = (g20) target;
    final Throwable exception;
    // Recovery applies only to a task that did not succeed and whose exception message contains
    // the FID_ALREADY_USED marker; any other result is returned unchanged.
    if (!task.i()
        && (exception = task.f()) != null
        && !TextUtils.isEmpty(exception.getMessage())
        && exception.getMessage().contains("FID_ALREADY_USED:")) {
      Log.w("FirebaseMessaging", "FID_ALREADY_USED Detected. Retrying with FID cache clearing!");
      ((jf0) ((kf0) messaging.l)).c.P().delete();
      return messaging.r();
    }
    return task;
  }

  public jn sendRequest(fy1 request) throws IOException {
    kn backend = (kn) target;
    URL url = (URL) request.k;
    String requestTag = hl2.w("CctTransportBackend");
    if (Log.isLoggable(requestTag, Log.INFO)) {
      Log.i(requestTag, String.format("Making request to: %s", url));
    }
    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
    // Allows 30 seconds to connect and 130 seconds to read the response.
    connection.setConnectTimeout(30000);
    connection.setReadTimeout(130000);
    connection.setDoOutput(true);
    // Redirects are not followed here; the 301, 302 and 307 codes are returned below with the
    // Location URL so the caller can decide on a retry.
    connection.setInstanceFollowRedirects(false);
    connection.setRequestMethod("POST");
    connection.setRequestProperty("User-Agent", "datatransport/5.0.0 android/");
    connection.setRequestProperty("Content-Encoding", "gzip");
    connection.setRequestProperty("Content-Type", "application/json");
    connection.setRequestProperty("Accept-Encoding", "gzip");
    String cookie = (String) request.j;
    if (cookie != null) {
      // Sends a cookie saved from an earlier response's Set-Cookie, if the request carries one.
      connection.setRequestProperty("Cookie", "NID=".concat(cookie));
    }
    String apiKey = (String) request.m;
    if (apiKey != null) {
      connection.setRequestProperty("X-Goog-Api-Key", apiKey);
    }
    // The gzip stream must close before the response code is read, because closing it writes the
    // gzip trailer that completes the body.
    try (OutputStream outputStream = connection.getOutputStream();
        GZIPOutputStream gzipStream = new GZIPOutputStream(outputStream)) {
      ms1 encoderHolder = backend.a;
      BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(gzipStream));
      rx0 encoder = (rx0) encoderHolder.k;
      fy0 jsonWriter = new fy0(writer, encoder.a, encoder.b, encoder.c, encoder.d);
      jsonWriter.e((lf) request.l);
      jsonWriter.g();
      // Flushes the JSON writer's buffer into the gzip stream; without this the last bytes would
      // stay in the BufferedWriter when the streams close.
      jsonWriter.b.flush();
    } catch (ConnectException | UnknownHostException e) {
      hl2.p("CctTransportBackend", "Couldn't open connection, returning with 500", e);
      return new jn(HttpURLConnection.HTTP_INTERNAL_ERROR, null, 0L, null);
    } catch (q90 | IOException e) {
      hl2.p("CctTransportBackend", "Couldn't encode request, returning with 400", e);
      return new jn(HttpURLConnection.HTTP_BAD_REQUEST, null, 0L, null);
    }
    int responseCode = connection.getResponseCode();
    String statusTag = hl2.w("CctTransportBackend");
    if (Log.isLoggable(statusTag, Log.INFO)) {
      Log.i(statusTag, String.format("Status Code: %d", responseCode));
    }
    hl2.o("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"));
    hl2.o(
        "CctTransportBackend",
        "Content-Encoding: %s",
        connection.getHeaderField("Content-Encoding"));
    if (responseCode == HttpURLConnection.HTTP_MOVED_TEMP || responseCode == HttpURLConnection.HTTP_MOVED_PERM || responseCode == 307) {
      String location = connection.getHeaderField("Location");
      // A redirect result carries the target URL and no pacing value; a missing Location header
      // would make new URL fail with an exception.
      return new jn(responseCode, new URL(location), 0L, null);
    }
    // Any other status besides 200 is returned without reading the body.
    if (responseCode != HttpURLConnection.HTTP_OK) {
      return new jn(responseCode, null, 0L, null);
    }
    try (InputStream inputStream = connection.getInputStream();
        InputStream responseStream =
            "gzip".equals(connection.getHeaderField("Content-Encoding"))
                ? new GZIPInputStream(inputStream)
                : inputStream) {
      long nextRequestMillis =
          dg.a(new BufferedReader(new InputStreamReader(responseStream))).a;
      String nidCookie = null;
      String setCookie = connection.getHeaderField("Set-Cookie");
      if (setCookie != null) {
        // Looks for the first NID entry in Set-Cookie: each part is trimmed and split once at '=',
        // so 'NID=abc=def; Path=/' yields 'abc=def', and a part with no '=' is skipped.
        for (String part : setCookie.split(";")) {
          String[] pair = part.trim().split("=", 2);
          if (pair.length == 2 && pair[0].equals("NID")) {
            nidCookie = pair[1];
            break;
          }
        }
      }
      return new jn(responseCode, null, nextRequestMillis, nidCookie);
    }
  }

  public boolean commitContent(ms1 inputContentInfo, int flags, Bundle extras) {
    w7 view = (w7) target;
    int sdkInt = Build.VERSION.SDK_INT;
    // The read-permission flag asks the receiver to get read access to the content; from API 25
    // on, that permission is requested first, and a failure rejects the commit.
    if (sdkInt >= Build.VERSION_CODES.N_MR1 && (flags & InputConnection.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
      try {
        ((kv0) inputContentInfo.k).h();
      } catch (Exception e) {
        Log.w(
            "InputConnectionCompat",
            "Can't insert content from IME; requestPermission() failed",
            e);
        return false;
      }
      Parcelable contentInfo = (Parcelable) ((kv0) inputContentInfo.k).p();
      if (extras == null) {
        // The caller's Bundle is copied rather than changed before the content info is added to
        // it.
        extras = new Bundle();
      } else {
        extras = new Bundle(extras);
      }
      extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", contentInfo);
    }
    kv0 content = (kv0) inputContentInfo.k;
    // Builds a single-item clip from the content's description and URI; the link URI is attached
    // separately through c below.
    ClipData clipData = new ClipData(content.o(), new ClipData.Item(content.g()));
    lu builder;
    // From API 31 on, the ms1 builder is used; older versions fill the mu compat builder's fields
    // directly with the same clip and the input-method source.
    if (sdkInt >= Build.VERSION_CODES.S) {
      builder = new ms1(clipData, ContentInfo.SOURCE_INPUT_METHOD);
    } else {
      mu compatBuilder = new mu();
      compatBuilder.k = clipData;
      compatBuilder.l = ContentInfo.SOURCE_INPUT_METHOD;
      builder = compatBuilder;
    }
    builder.c(content.j());
    builder.setExtras(extras);
    // Reports success only when tg2.h returns null for the payload.
    return tg2.h(view, builder.build()) == null;
  }

  @Override
  public void onFailure(Exception exc) {
    ga1 g = (ga1) target;
    Log.e("Geolocator", "Error trying to get last the last known GPS location");
    // Turns any failure to read the last known location into error code 2 on the geolocator
    // callback.
    g.onError(2);
  }

  @Override
  public void onPermissionResult(qp2 task) {
    PendingResult p = (PendingResult) ((go0) target).j;
    // Both a failed task and a successful task with a null result report the same error, code 3.
    if (!task.i()) {
      p.error(ErrorUtils.toCode(3), ErrorUtils.toDescription(3), null);
      return;
    }
    g31 settings = (g31) task.g();
    if (settings != null) {
      i31 states = settings.a.k;
      // A null states object counts as neither option usable, so the result is false rather than
      // an exception.
      boolean firstUsable = states != null && states.j;
      boolean secondUsable = states != null && states.k;
      p.success(firstUsable || secondUsable);
      return;
    }
    p.error(ErrorUtils.toCode(3), ErrorUtils.toDescription(3), null);
  }

  @Override
  public void onKeyEventHandled(Object obj) {
    CallbackDispatcher responder = (CallbackDispatcher) target;
    // Defaults to not handled when the reply is null or its JSON has no boolean handled field; the
    // parse error is only logged.
    boolean handled = false;
    if (obj != null) {
      try {
        handled = ((JSONObject) obj).getBoolean("handled");
      } catch (JSONException e) {
        Log.e("KeyEventChannel", "Unable to unpack JSON message: " + e);
      }
    }
    ((kl) responder.target).c(handled);
  }

  @Override
  public void onMethodCall(MethodCall call, MethodResult result) {
    MainActivity activity = (MainActivity) target;
    String method = call.method;
    // A null method name and any unknown name both end in notImplemented after the switch. Every
    // case that returns answers result exactly once.
    if (method != null) {
      switch (method) {
        case "cancelCallNotification":
          {
            // The notification is cancelled only if the service is running; the caller gets
            // success either way.
            CallService service = CallService.instance;
            if (service != null) {
              service.dismissIncomingCall();
            }
            result.success(null);
            return;
          }
        case "moveToBack":
          {
            Boolean moved = activity.moveTaskToBack(true);
            result.success(moved);
            return;
          }
        case "callEnded":
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            LockScreenCompat.clearShowWhenLocked(activity);
            LockScreenCompat.clearTurnScreenOn(activity);
          } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
          }
          result.success(null);
          return;
        case "takeLaunchCallAction":
          {
            Map action = activity.pendingCallArgs;
            result.success(action);
            // The pending launch action is read once: it is returned and then cleared, so a second
            // call gets null.
            activity.pendingCallArgs = null;
            return;
          }
        case "setInCall":
          {
            Boolean activeArg = (Boolean) call.argument("active");
            boolean active = activeArg != null ? activeArg : false;
            Boolean proximityArg = (Boolean) call.argument("proximity");
            boolean proximity = proximityArg != null ? proximityArg : false;
            // While in a call, the volume keys control the voice-call stream; otherwise the flag hands
            // the choice back to the system default.
            activity.setVolumeControlStream(active ? AudioManager.STREAM_VOICE_CALL : AudioManager.USE_DEFAULT_STREAM_TYPE);
            // The proximity lock is on only when both active and proximity are true; missing
            // arguments count as false.
            activity.setProximityLock(active && proximity);
            result.success(null);
            return;
          }
        case "startCallService":
          {
            String token = (String) call.argument("token");
            String url = (String) call.argument("url");
            String userId = (String) call.argument("user_id");
            // Saves the session details that the native service reads, then starts the service;
            // apply writes them asynchronously.
            activity
                .getSharedPreferences("zaure_native", Context.MODE_PRIVATE)
                .edit()
                .putString("token", token)
                .putString("url", url)
                .putString("user_id", userId)
                .apply();
            AppHelpers.startCallService(activity);
            result.success(null);
            return;
          }
        case "requestIgnoreBatteryOptimizations":
          // Tries the per-app exemption prompt first and then the general settings screen; if both
          // fail the error is ignored, and the caller always gets success.
          try {
            activity.startActivity(
                new Intent(
                    "android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS",
                    Uri.parse("package:" + activity.getPackageName())));
          } catch (Exception e) {
            try {
              activity.startActivity(
                  new Intent("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS"));
            } catch (Exception ignoredFallback) {
            }
          }
          result.success(null);
          return;
        case "showActivityNotification":
          {
            CallService service = CallService.instance;
            if (service != null) {
              String title = (String) call.argument("title");
              String body = (String) call.argument("body");
              String tag = (String) call.argument("tag");
              service.showActivityNotification(
                  title == null ? "Lumen" : title,
                  body != null ? body : "",
                  tag == null ? "activity" : tag);
            }
            result.success(null);
            return;
          }
        case "setOpenConversation":
          {
            String openId = (String) call.argument("conversation_id");
            // The open conversation is stored statically even when the service is not running, so
            // later message notifications can check it.
            CallService.activeConversation = openId;
            if (openId != null) {
              CallService service = CallService.instance;
              if (service != null) {
                service.conversationTitles.remove(openId);
                service.conversationMessages.remove(openId);
                NotifyHelper notificationManager = new NotifyHelper(service);
                // Uses the same id scheme as the message notification: the low 16 bits of the id's
                // hash plus 2000, which gives ids from 2000 to 67535.
                int notificationId = (openId.hashCode() & 0xffff) + 2000;
                notificationManager.manager.cancel(null, notificationId);
              }
            }
            result.success(null);
            return;
          }
        case "startScreenShareService":
          {
            Intent intent = new Intent(activity, ScreenShareService.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
              ServiceStarter.startForegroundService(activity, intent);
            } else {
              activity.startService(intent);
            }
            Handler handler = new Handler(Looper.getMainLooper());
            // The result is not answered here; replyWhenScreenShareReady receives it along with a
            // main-thread handler and answers once the screen share is ready or fails.
            MainActivity.replyWhenScreenShareReady(new IntHolder(), (PendingResult) result, handler);
            return;
          }
        case "stopCallService":
          {
            // Any failure in the messaging call is ignored so that the preferences are still
            // cleared and the service still stops.
            try {
              FirebaseMessaging messaging;
              synchronized (FirebaseMessaging.class) {
                messaging = FirebaseMessaging.getInstance(AppContext.getDefault());
              }
              messaging.deleteToken();
            } catch (Exception e) {
            }
            activity.getSharedPreferences("zaure_native", Context.MODE_PRIVATE).edit().clear().apply();
            activity.stopService(new Intent(activity, CallService.class));
            result.success(null);
            return;
          }
        case "showMessageNotification":
          {
            CallService service = CallService.instance;
            if (service != null) {
              String idArg = (String) call.argument("conversation_id");
              String conversationId = idArg != null ? idArg : "";
              String sender = (String) call.argument("sender");
              if (sender == null) {
                sender = "New message";
              }
              String textArg = (String) call.argument("text");
              String text = textArg != null ? textArg : "New message";
              // No notification is shown for an empty conversation id or for the conversation that
              // is open right now.
              if (conversationId.length() != 0
                  && !conversationId.equals(CallService.activeConversation)) {
                service.showMessageNotification(conversationId, sender, text);
              }
            }
            result.success(null);
            return;
          }
        case "audioState":
          {
            // Collects mode, mute, speaker, music and call-volume readings into a map; newer API
            // levels add further keys below.
            KeyValuePair[] pairs = new KeyValuePair[5];
            AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
            pairs[0] = new KeyValuePair("mode", audioManager.getMode());
            pairs[1] = new KeyValuePair("mic_mute", audioManager.isMicrophoneMute());
            pairs[2] = new KeyValuePair("speaker", audioManager.isSpeakerphoneOn());
            pairs[3] = new KeyValuePair("music_active", audioManager.isMusicActive());
            pairs[4] = new KeyValuePair("call_volume", audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL));
            Map state = MapBuilders.mapOf(pairs);
            int sdkInt = Build.VERSION.SDK_INT;
            if (sdkInt >= Build.VERSION_CODES.S) {
              // comm_device holds the device type, or null when no communication device is set;
              // the key appears only from API 31 on.
              AudioDeviceInfo communicationDevice = audioManager.getCommunicationDevice();
              state.put(
                  "comm_device",
                  communicationDevice != null
                      ? Integer.valueOf(communicationDevice.getType())
                      : null);
            }
            if (sdkInt >= Build.VERSION_CODES.Q) {
              // other_capture counts all active recordings; silenced is true if any of those
              // recordings has its client silenced.
              state.put(
                  "other_capture", audioManager.getActiveRecordingConfigurations().size());
              List<AudioRecordingConfiguration> configurations =
                  audioManager.getActiveRecordingConfigurations();
              boolean silenced = false;
              for (AudioRecordingConfiguration configuration : configurations) {
                if (configuration.isClientSilenced()) {
                  silenced = true;
                  break;
                }
              }
              state.put("silenced", silenced);
            }
            result.success(state);
            return;
          }
        case "stopScreenShareService":
          {
            activity.stopService(new Intent(activity, ScreenShareService.class));
            result.success(null);
            return;
          }
        case "compressVideo":
          {
            String path = (String) call.argument("path");
            // A null or empty path answers null at once, without any compression.
            if (path != null && path.length() != 0) {
              Boolean liteArg = (Boolean) call.argument("lite");
              boolean lite = liteArg != null ? liteArg : false;
              ActionHandler callback = new ActionHandler(result, 6);
              // Lite mode aims at a 480 short side and 900,000 bps, and normal mode at 720 and
              // 2,000,000 bps. For example, a normal-mode clip at 1280x720 and 2,400,000 bps has
              // short side 720 and is at most 2,500,000, so it is sent as is.
              int maxDimension = lite ? 480 : 720;
              int maxBitrate = lite ? 900000 : 2000000;
              Handler handler = new Handler(Looper.getMainLooper());
              boolean needsCompression = true;
              MediaMetadataRetriever retriever = new MediaMetadataRetriever();
              try {
                retriever.setDataSource(path);
                String widthText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                Integer parsedWidth;
                // A missing or unparsable field becomes 0; a short side of 0 forces compression,
                // and so does any error while reading metadata, since needsCompression starts
                // true.
                int width =
                    widthText != null && (parsedWidth = StringsKt.toIntOrNull(widthText)) != null
                        ? parsedWidth
                        : 0;
                String heightText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                Integer parsedHeight;
                int height =
                    heightText != null && (parsedHeight = StringsKt.toIntOrNull(heightText)) != null
                        ? parsedHeight
                        : 0;
                String bitrateText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
                Integer parsedBitrate;
                int bitrate =
                    bitrateText != null && (parsedBitrate = StringsKt.toIntOrNull(bitrateText)) != null
                        ? parsedBitrate
                        : 0;
                int shortSide = Math.min(width, height);
                // Small enough and within a quarter above the target bitrate: send as is
                if (shortSide != 0 && shortSide <= maxDimension && bitrate <= maxBitrate * 5 / 4) {
                  needsCompression = false;
                }
              } catch (Exception e) {
              } finally {
                // The retriever is released on every path, and an error during release is ignored.
                try {
                  retriever.release();
                } catch (Exception e) {
                }
              }
              if (!needsCompression) {
                // The original path is answered through the main-thread handler, so the reply is
                // posted in the same way as in the compression path.
                handler.post(new DispatchRunnable(29, callback, path));
                return;
              }
              // Drop compressed videos older than an hour
              File[] cachedFiles = activity.getCacheDir().listFiles(new VideoCacheFileFilter());
              if (cachedFiles != null) {
                for (File cached : cachedFiles) {
                  if (System.currentTimeMillis() - cached.lastModified() > DateUtils.HOUR_IN_MILLIS) {
                    cached.delete();
                  }
                }
              }
              // The millisecond timestamp in the file name keeps separate calls from writing to
              // the same output file.
              File output =
                  new File(
                      activity.getCacheDir(),
                      "lumen_video_" + System.currentTimeMillis() + ".mp4");
              handler.post(
                  new VideoCompressTask(path, maxDimension, activity, maxBitrate, output, callback));
              return;
            }
            result.success(null);
            return;
          }
        case "setLockedChats":
          {
            List ids = (List) call.argument("ids");
            // A missing list is stored as an empty set, and hide previews defaults to true when not
            // given.
            List lockedIds = ids == null ? CollectionsKt.emptyList() : ids;
            Boolean hideArg = (Boolean) call.argument("hide_previews");
            boolean hidePreviews = hideArg != null ? hideArg : true;
            activity
                .getSharedPreferences("zaure_native", Context.MODE_PRIVATE)
                .edit()
                .putStringSet("locked_chats", CollectionsKt.toSet(lockedIds))
                .putBoolean("locked_hide_previews", hidePreviews)
                .apply();
            result.success(null);
            return;
          }
        case "isIgnoringBatteryOptimizations":
          {
            PowerManager powerManager = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
            Boolean ignoring =
                powerManager.isIgnoringBatteryOptimizations(activity.getPackageName());
            result.success(ignoring);
            return;
          }
        default:
          break;
      }
    }
    result.notImplemented();
  }

  @Override
  public void onSuccess(Object obj) {
    switch (kind) {
      case 1:
        ((ActionHandler) target).invoke(obj);
        return;
      case 18:
        {
          um0 locationManager = (um0) target;
          g31 settings = (g31) obj;

          locationManager.h(locationManager.f);

          return;
        }
      default:
        ((ga1) target).a((Location) obj);
        return;
    }
  }

  public CallbackDispatcher(w5 owner, Object target, int kind) {
    super();
    this.kind = kind;
    this.target = target;
  }

  public CallbackDispatcher(w5 owner, e21 event, w61 w61Value, IOException error, boolean flag) {
    super();
    this.kind = 6;
    this.target = w61Value;
  }

  public CallbackDispatcher(Object target, int kind) {
    super();
    this.kind = kind;
    this.target = target;
  }
}
