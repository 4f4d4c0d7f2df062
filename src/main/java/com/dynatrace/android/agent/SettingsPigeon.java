/*
 * Declares the value types, codec and channel wiring for a settings API called from Flutter over
 * platform message channels. Incoming messages are decoded by PigeonCodec, which turns tagged byte
 * streams into StartConfiguration, AutoStartConfiguration or PrivacyOptions by way of each type's
 * positional fromList, and encodes them back with toList. SettingsApi.setUp registers one
 * BasicMessageChannel per interface method; each handler unpacks the argument list, calls the
 * supplied implementation and replies with a list that holds either the result or an error. Any
 * failure is converted by wrapError into a three-element error list, so the Dart side always gets
 * a reply.
 */
package com.dynatrace.android.agent;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.common.StandardMessageCodec;

import java.io.ByteArrayOutputStream;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Objects;

/**
 * Specifies the settings API for the Dynatrace Android agent.
 *
 * <p>This API handles:
 * <ul>
 *   <li>Setting the user tag</li>
 *   <li>Starting the agent</li>
 *   <li>Ending an existing visit</li>
 *   <li>Setting privacy options</li>
 *   <li>Setting GPS location</li>
 * </ul>
 */
@SuppressWarnings({"unused", "CodeBlock2Expr", "RedundantSuppression", "ResultOfMethodCallIgnored"})
public class SettingsPigeon {
  // Marks builder setters whose returned builder may be dropped by callers. With CLASS retention
  // it is kept in class files but is not visible through reflection at runtime, and no code here
  // reads it.
  @Target(ElementType.METHOD)
  @Retention(RetentionPolicy.CLASS)
  @interface CanIgnoreReturnValue {}

  /** Holds the configuration required to start the Dynatrace Android agent. */
  public static final class StartConfiguration {
    /**
     * The beacon URL to collect data on.
     *
     * <p>No default.
     */
    private String beaconUrl;

    /** The beacon URL to collect data on. */
    public @NonNull String getBeaconUrl() {
      return beaconUrl;
    }

    /**
     * This check is the only null guard for beaconUrl. Both fromList and Builder.build pass
     * through it, so a missing URL fails with IllegalStateException when the object is assembled
     * rather than later when it is used.
     */
    public void setBeaconUrl(@NonNull String setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"beaconUrl\" is null.");
      }
      this.beaconUrl = setterArg;
    }

    /**
     * The application ID identifies your mobile app.
     *
     * <p>No default.
     */
    private String applicationId;

    /** The application ID to identify your mobile app. */
    public @NonNull String getApplicationId() {
      return applicationId;
    }

    /**
     * Rejects null like setBeaconUrl does. Because build sets beaconUrl first, a builder that is
     * missing both values reports beaconUrl, not applicationId.
     */
    public void setApplicationId(@NonNull String setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"applicationId\" is null.");
      }
      this.applicationId = setterArg;
    }

    /** The initial opt-in state. */
    private @Nullable Boolean userOptIn;

    /**
     * A null here means the option was not supplied. No default is substituted in this class, so
     * callers decide what absence means.
     */
    public @Nullable Boolean getUserOptIn() {
      return userOptIn;
    }

    public void setUserOptIn(@Nullable Boolean setterArg) {
      this.userOptIn = setterArg;
    }

    /** Specifies whether crash reporting is enabled when the agent starts. */
    private @Nullable Boolean crashReporting;

    public @Nullable Boolean getCrashReporting() {
      return crashReporting;
    }

    public void setCrashReporting(@Nullable Boolean setterArg) {
      this.crashReporting = setterArg;
    }

    /** If true, the agent writes debug output to the Android log. */
    private @Nullable Boolean withDebugLoggingEnabled;

    public @Nullable Boolean getWithDebugLoggingEnabled() {
      return withDebugLoggingEnabled;
    }

    public void setWithDebugLoggingEnabled(@Nullable Boolean setterArg) {
      this.withDebugLoggingEnabled = setterArg;
    }

    /** Whether SSL certificate validation is enabled. */
    private @Nullable Boolean certificateValidation;

    public @Nullable Boolean getCertificateValidation() {
      return certificateValidation;
    }

    public void setCertificateValidation(@Nullable Boolean setterArg) {
      this.certificateValidation = setterArg;
    }

    /**
     * Package-private, so outside code obtains instances only through Builder or the codec. Until
     * the two required setters run, beaconUrl and applicationId stay null.
     */
    StartConfiguration() {}

    /**
     * Two required strings are compared with equals, and the four optional Booleans are compared
     * with Objects.equals, so null equals null for those. The exact-class check means only another
     * StartConfiguration can match.
     */
    @Override
    public boolean equals(@Nullable Object o) {
      if (this == o) {
        return true;
      }
      if (o == null || getClass() != o.getClass()) {
        return false;
      }
      StartConfiguration that = (StartConfiguration) o;
      return beaconUrl.equals(that.beaconUrl)
          && applicationId.equals(that.applicationId)
          && Objects.equals(userOptIn, that.userOptIn)
          && Objects.equals(crashReporting, that.crashReporting)
          && Objects.equals(withDebugLoggingEnabled, that.withDebugLoggingEnabled)
          && Objects.equals(certificateValidation, that.certificateValidation);
    }

    /**
     * Hashes the same six fields that equals compares, so equal configurations produce the same
     * hash code.
     */
    @Override
    public int hashCode() {
      return Objects.hash(
          beaconUrl,
          applicationId,
          userOptIn,
          crashReporting,
          withDebugLoggingEnabled,
          certificateValidation);
    }

    /**
     * The list order is the wire layout: index 0 beaconUrl, 1 applicationId, 2 userOptIn, 3
     * crashReporting, 4 withDebugLoggingEnabled, 5 certificateValidation. fromList reads the same
     * indices, so reordering one without the other silently swaps fields.
     */
    @NonNull
    ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(6);
      toListResult.add(beaconUrl);
      toListResult.add(applicationId);
      toListResult.add(userOptIn);
      toListResult.add(crashReporting);
      toListResult.add(withDebugLoggingEnabled);
      toListResult.add(certificateValidation);
      return toListResult;
    }

    /**
     * Rebuilds an instance by position. A null at index 0 or 1 throws IllegalStateException
     * through the validating setters, a wrong element type throws ClassCastException, and a list
     * shorter than six throws IndexOutOfBoundsException.
     */
    static @NonNull StartConfiguration fromList(@NonNull ArrayList<Object> list) {
      StartConfiguration pigeonResult = new StartConfiguration();
      Object beaconUrl = list.get(0);
      pigeonResult.setBeaconUrl((String) beaconUrl);
      Object applicationId = list.get(1);
      pigeonResult.setApplicationId((String) applicationId);
      Object userOptIn = list.get(2);
      pigeonResult.setUserOptIn((Boolean) userOptIn);
      Object crashReporting = list.get(3);
      pigeonResult.setCrashReporting((Boolean) crashReporting);
      Object withDebugLoggingEnabled = list.get(4);
      pigeonResult.setWithDebugLoggingEnabled((Boolean) withDebugLoggingEnabled);
      Object certificateValidation = list.get(5);
      pigeonResult.setCertificateValidation((Boolean) certificateValidation);
      return pigeonResult;
    }

    /** Constructor is non-public to enforce null safety; use Builder. */
    public static final class Builder {
      /**
       * Builder fields are all nullable, so a partly filled builder is allowed. Required values
       * are enforced only when build runs.
       */
      private @Nullable String beaconUrl;

      @CanIgnoreReturnValue
      public @NonNull Builder setBeaconUrl(@NonNull String setterArg) {
        this.beaconUrl = setterArg;
        return this;
      }

      private @Nullable String applicationId;

      @CanIgnoreReturnValue
      public @NonNull Builder setApplicationId(@NonNull String setterArg) {
        this.applicationId = setterArg;
        return this;
      }

      private @Nullable Boolean userOptIn;

      @CanIgnoreReturnValue
      public @NonNull Builder setUserOptIn(@Nullable Boolean setterArg) {
        this.userOptIn = setterArg;
        return this;
      }

      private @Nullable Boolean crashReporting;

      @CanIgnoreReturnValue
      public @NonNull Builder setCrashReporting(@Nullable Boolean setterArg) {
        this.crashReporting = setterArg;
        return this;
      }

      private @Nullable Boolean withDebugLoggingEnabled;

      @CanIgnoreReturnValue
      public @NonNull Builder setWithDebugLoggingEnabled(@Nullable Boolean setterArg) {
        this.withDebugLoggingEnabled = setterArg;
        return this;
      }

      private @Nullable Boolean certificateValidation;

      @CanIgnoreReturnValue
      public @NonNull Builder setCertificateValidation(@Nullable Boolean setterArg) {
        this.certificateValidation = setterArg;
        return this;
      }

      /**
       * Copies every field through the validating setters. For example, new
       * Builder().setBeaconUrl("u").build() passes the URL check and then throws
       * IllegalStateException for applicationId.
       */
      public @NonNull StartConfiguration build() {
        StartConfiguration pigeonReturn = new StartConfiguration();
        pigeonReturn.setBeaconUrl(beaconUrl);
        pigeonReturn.setApplicationId(applicationId);
        pigeonReturn.setUserOptIn(userOptIn);
        pigeonReturn.setCrashReporting(crashReporting);
        pigeonReturn.setWithDebugLoggingEnabled(withDebugLoggingEnabled);
        pigeonReturn.setCertificateValidation(certificateValidation);
        return pigeonReturn;
      }
    }
  }

  /** Holds the configuration as received from the auto-start mechanism. */
  public static final class AutoStartConfiguration {
    /** The beacon URL to collect data on. */
    private @Nullable String beaconUrl;

    /**
     * Unlike StartConfiguration, every field here is optional and no setter validates. The public
     * default constructor therefore yields an all-null instance that is still valid.
     */
    public @Nullable String getBeaconUrl() {
      return beaconUrl;
    }

    public void setBeaconUrl(@Nullable String setterArg) {
      this.beaconUrl = setterArg;
    }

    /** The application ID to identify your mobile app. */
    private @Nullable String applicationId;

    public @Nullable String getApplicationId() {
      return applicationId;
    }

    public void setApplicationId(@Nullable String setterArg) {
      this.applicationId = setterArg;
    }

    /** Whether auto-start is enabled. */
    private @Nullable Boolean autoStart;

    public @Nullable Boolean getAutoStart() {
      return autoStart;
    }

    public void setAutoStart(@Nullable Boolean setterArg) {
      this.autoStart = setterArg;
    }

    /** Whether the web request monitoring feature is enabled. */
    private @Nullable Boolean webRequest;

    public @Nullable Boolean getWebRequest() {
      return webRequest;
    }

    public void setWebRequest(@Nullable Boolean setterArg) {
      this.webRequest = setterArg;
    }

    /** Whether logging is enabled. */
    private @Nullable Boolean logLevel;

    public @Nullable Boolean getLogLevel() {
      return logLevel;
    }

    public void setLogLevel(@Nullable Boolean setterArg) {
      this.logLevel = setterArg;
    }

    /** Whether the crash reporting feature is enabled. */
    private @Nullable Boolean crashReporting;

    public @Nullable Boolean getCrashReporting() {
      return crashReporting;
    }

    public void setCrashReporting(@Nullable Boolean setterArg) {
      this.crashReporting = setterArg;
    }

    /** Whether an active Grail session is available on startup or not. */
    private @Nullable Boolean startupWithGrailEnabled;

    public @Nullable Boolean getStartupWithGrailEnabled() {
      return startupWithGrailEnabled;
    }

    public void setStartupWithGrailEnabled(@Nullable Boolean setterArg) {
      this.startupWithGrailEnabled = setterArg;
    }

    @Override
    public boolean equals(@Nullable Object o) {
      if (this == o) {
        return true;
      }
      if (o == null || getClass() != o.getClass()) {
        return false;
      }
      AutoStartConfiguration that = (AutoStartConfiguration) o;
      // Every field is compared with Objects.equals, so instances whose fields are all null
      // compare equal without throwing.
      return Objects.equals(beaconUrl, that.beaconUrl)
          && Objects.equals(applicationId, that.applicationId)
          && Objects.equals(autoStart, that.autoStart)
          && Objects.equals(webRequest, that.webRequest)
          && Objects.equals(logLevel, that.logLevel)
          && Objects.equals(crashReporting, that.crashReporting)
          && Objects.equals(startupWithGrailEnabled, that.startupWithGrailEnabled);
    }

    @Override
    public int hashCode() {
      return Objects.hash(beaconUrl, applicationId, autoStart, webRequest, logLevel, crashReporting, startupWithGrailEnabled);
    }

    /**
     * The wire layout is seven entries: beaconUrl, applicationId, autoStart, webRequest, logLevel,
     * crashReporting, startupWithGrailEnabled. fromList relies on this exact order.
     */
    @NonNull
    ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(7);
      toListResult.add(beaconUrl);
      toListResult.add(applicationId);
      toListResult.add(autoStart);
      toListResult.add(webRequest);
      toListResult.add(logLevel);
      toListResult.add(crashReporting);
      toListResult.add(startupWithGrailEnabled);
      return toListResult;
    }

    /**
     * Any entry may be null because no setter rejects it. Only a short list (fewer than seven) or
     * a mistyped element causes an exception.
     */
    static @NonNull AutoStartConfiguration fromList(@NonNull ArrayList<Object> list) {
      AutoStartConfiguration pigeonResult = new AutoStartConfiguration();
      Object beaconUrl = list.get(0);
      pigeonResult.setBeaconUrl((String) beaconUrl);
      Object applicationId = list.get(1);
      pigeonResult.setApplicationId((String) applicationId);
      Object autoStart = list.get(2);
      pigeonResult.setAutoStart((Boolean) autoStart);
      Object webRequest = list.get(3);
      pigeonResult.setWebRequest((Boolean) webRequest);
      Object logLevel = list.get(4);
      pigeonResult.setLogLevel((Boolean) logLevel);
      Object crashReporting = list.get(5);
      pigeonResult.setCrashReporting((Boolean) crashReporting);
      Object startupWithGrailEnabled = list.get(6);
      pigeonResult.setStartupWithGrailEnabled((Boolean) startupWithGrailEnabled);
      return pigeonResult;
    }

    public static final class Builder {
      private @Nullable String beaconUrl;

      @CanIgnoreReturnValue
      public @NonNull Builder setBeaconUrl(@Nullable String setterArg) {
        this.beaconUrl = setterArg;
        return this;
      }

      private @Nullable String applicationId;

      @CanIgnoreReturnValue
      public @NonNull Builder setApplicationId(@Nullable String setterArg) {
        this.applicationId = setterArg;
        return this;
      }

      private @Nullable Boolean autoStart;

      @CanIgnoreReturnValue
      public @NonNull Builder setAutoStart(@Nullable Boolean setterArg) {
        this.autoStart = setterArg;
        return this;
      }

      private @Nullable Boolean webRequest;

      @CanIgnoreReturnValue
      public @NonNull Builder setWebRequest(@Nullable Boolean setterArg) {
        this.webRequest = setterArg;
        return this;
      }

      private @Nullable Boolean logLevel;

      @CanIgnoreReturnValue
      public @NonNull Builder setLogLevel(@Nullable Boolean setterArg) {
        this.logLevel = setterArg;
        return this;
      }

      private @Nullable Boolean crashReporting;

      @CanIgnoreReturnValue
      public @NonNull Builder setCrashReporting(@Nullable Boolean setterArg) {
        this.crashReporting = setterArg;
        return this;
      }

      private @Nullable Boolean startupWithGrailEnabled;

      @CanIgnoreReturnValue
      public @NonNull Builder setStartupWithGrailEnabled(@Nullable Boolean setterArg) {
        this.startupWithGrailEnabled = setterArg;
        return this;
      }

      /**
       * This build never throws, since none of the setters it calls validates. Fields left unset
       * simply stay null.
       */
      public @NonNull AutoStartConfiguration build() {
        AutoStartConfiguration pigeonReturn = new AutoStartConfiguration();
        pigeonReturn.setBeaconUrl(beaconUrl);
        pigeonReturn.setApplicationId(applicationId);
        pigeonReturn.setAutoStart(autoStart);
        pigeonReturn.setWebRequest(webRequest);
        pigeonReturn.setLogLevel(logLevel);
        pigeonReturn.setCrashReporting(crashReporting);
        pigeonReturn.setStartupWithGrailEnabled(startupWithGrailEnabled);
        return pigeonReturn;
      }
    }
  }

  /** Holds the configuration for all available privacy options. */
  public static final class PrivacyOptions {
    /**
     * The field starts null even though the getter is declared non-null. Instances returned by
     * Builder.build and fromList always pass through the validating setter, so they either hold a
     * value or were never created.
     */
    private @Nullable Long dataCollectionLevel;

    public @NonNull Long getDataCollectionLevel() {
      return dataCollectionLevel;
    }

    /**
     * Rejects null so that the getter's non-null contract holds after any successful construction
     * path.
     */
    public void setDataCollectionLevel(@NonNull Long setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"dataCollectionLevel\" is null.");
      }
      this.dataCollectionLevel = setterArg;
    }

    private @Nullable Boolean crashReportingOptIn;

    public @NonNull Boolean getCrashReportingOptIn() {
      return crashReportingOptIn;
    }

    public void setCrashReportingOptIn(@NonNull Boolean setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"crashReportingOptIn\" is null.");
      }
      this.crashReportingOptIn = setterArg;
    }

    PrivacyOptions() {}

    @Override
    public boolean equals(@Nullable Object o) {
      if (this == o) {
        return true;
      }
      if (o == null || getClass() != o.getClass()) {
        return false;
      }
      PrivacyOptions that = (PrivacyOptions) o;
      // Both fields are compared by value directly. This relies on both having been set, which
      // build and fromList guarantee.
      return dataCollectionLevel.equals(that.dataCollectionLevel)
          && crashReportingOptIn.equals(that.crashReportingOptIn);
    }

    @Override
    public int hashCode() {
      return Objects.hash(dataCollectionLevel, crashReportingOptIn);
    }

    /**
     * The wire layout is index 0 dataCollectionLevel and index 1 crashReportingOptIn, matching
     * fromList.
     */
    @NonNull
    ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(2);
      toListResult.add(dataCollectionLevel);
      toListResult.add(crashReportingOptIn);
      return toListResult;
    }

    /**
     * Reads index 0 as a Long and index 1 as a Boolean. A null in either slot throws
     * IllegalStateException from the setter, and a different element type throws
     * ClassCastException.
     */
    static @NonNull PrivacyOptions fromList(@NonNull ArrayList<Object> list) {
      PrivacyOptions pigeonResult = new PrivacyOptions();
      Object dataCollectionLevel = list.get(0);
      pigeonResult.setDataCollectionLevel((Long) dataCollectionLevel);
      Object crashReportingOptIn = list.get(1);
      pigeonResult.setCrashReportingOptIn((Boolean) crashReportingOptIn);
      return pigeonResult;
    }

    /** Constructor is non-public to enforce null safety; use Builder. */
    public static final class Builder {
      private @Nullable Long dataCollectionLevel;

      @CanIgnoreReturnValue
      public @NonNull Builder setDataCollectionLevel(@NonNull Long setterArg) {
        this.dataCollectionLevel = setterArg;
        return this;
      }

      private @Nullable Boolean crashReportingOptIn;

      @CanIgnoreReturnValue
      public @NonNull Builder setCrashReportingOptIn(@NonNull Boolean setterArg) {
        this.crashReportingOptIn = setterArg;
        return this;
      }

      /**
       * Both values are required. A builder missing either one throws IllegalStateException here,
       * with dataCollectionLevel checked first.
       */
      public @NonNull PrivacyOptions build() {
        PrivacyOptions pigeonReturn = new PrivacyOptions();
        pigeonReturn.setDataCollectionLevel(dataCollectionLevel);
        pigeonReturn.setCrashReportingOptIn(crashReportingOptIn);
        return pigeonReturn;
      }
    }
  }

  // An implementation throws this to choose the error code and details sent to the Dart side.
  // wrapError recognises it and forwards those fields instead of generic exception text.
  public static class FlutterError extends RuntimeException {

    /** The error code. */
    public final String code;

    /** The error details. */
    public final Object details;

    public FlutterError(@NonNull String code, @Nullable String message, @Nullable Object details) {
      super(message);
      this.code = code;
      this.details = details;
    }
  }

  // Builds the three-element error reply [code, message, details]. The success reply, by contrast,
  // is a one-element list, and that difference in length lets the receiver tell the two apart.
  protected static @NonNull ArrayList<Object> wrapError(@NonNull Throwable exception) {
    ArrayList<Object> errorList = new ArrayList<Object>(3);
    if (exception instanceof FlutterError) {
      FlutterError error = (FlutterError) exception;
      errorList.add(error.code);
      errorList.add(error.getMessage());
      errorList.add(error.details);
    } else {
      // For other throwables the slots are filled from the exception itself. For example, new
      // IllegalStateException("x") yields ["java.lang.IllegalStateException: x",
      // "IllegalStateException", "Cause: null, Stacktrace: ..."].
      errorList.add(exception.toString());
      errorList.add(exception.getClass().getSimpleName());
      errorList.add(
          "Cause: " + exception.getCause() + ", Stacktrace: " + Log.getStackTraceString(exception));
    }
    return errorList;
  }

  // Extends the standard codec with one tag byte per value type. It is a single shared instance
  // used by every channel in setUp, so both directions of a channel agree on the tags.
  private static class PigeonCodec extends StandardMessageCodec {
    public static final PigeonCodec INSTANCE = new PigeonCodec();

    private PigeonCodec() {}

    @Override
    protected Object readValueOfType(byte type, @NonNull ByteBuffer buffer) {
      switch (type) {
        case (byte) 129:
          // The payload after the tag is an ordinary encoded list. It is read with readValue and
          // then converted by the type's fromList, so fromList exceptions surface during decoding.
          return PrivacyOptions.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 130:
          return StartConfiguration.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 131:
          return AutoStartConfiguration.fromList((ArrayList<Object>) readValue(buffer));
        default:
          return super.readValueOfType(type, buffer);
      }
    }
    @Override
    protected void writeValue(@NonNull ByteArrayOutputStream stream, Object value) {
      if (value instanceof PrivacyOptions) {
        stream.write(129);
        // This recursive call re-enters the override, but the ArrayList matches no branch, so it
        // falls through to the standard codec. Elements inside the list are written the same way.
        writeValue(stream, ((PrivacyOptions) value).toList());
      } else if (value instanceof StartConfiguration) {
        stream.write(130);
        writeValue(stream, ((StartConfiguration) value).toList());
      } else if (value instanceof AutoStartConfiguration) {
        stream.write(131);
        writeValue(stream, ((AutoStartConfiguration) value).toList());
      } else {
        super.writeValue(stream, value);
      }
    }
  }

  /**
   * Specifies the settings API for the Dynatrace Android agent.
   *
   * <p>This API handles:
   * <ul>
   *   <li>Setting the user tag</li>
   *   <li>Starting the agent</li>
   *   <li>Ending an existing visit</li>
   *   <li>Setting privacy options</li>
   *   <li>Setting GPS location</li>
   * </ul>
   */
  public interface SettingsApi {

    /**
     * Returns the shared codec instance, so every channel built in setUp encodes and decodes with
     * the same custom tags.
     */
    @NonNull
    static MessageCodec<Object> getCodec() {
      return PigeonCodec.INSTANCE;
    }

    /** Sets the GPS location for the given visit. */
    void setGpsLocation(@Nullable Double lat, @Nullable Double lng, @Nullable Long visitId);

    /** Applies the provided privacy options. */
    void applyPrivacyOptions(@NonNull PrivacyOptions options, @Nullable Long visitId);

    @NonNull
    PrivacyOptions getPrivacyOptions(@Nullable Long visitId);

    /** Sets the user tag for the given visit. */
    void identifyUser(@NonNull String tag, @Nullable Long visitId);

    /** Starts the agent with the given configuration. */
    void start(@NonNull StartConfiguration config);

    /** Ends an existing visit. */
    void endVisit(@Nullable Long visitId);

    /** Returns the configuration as received from the auto-start mechanism. */
    @Nullable
    AutoStartConfiguration getAutoStartConfiguration();

    /** Sets up an instance of `SettingsApi` to handle messages through the `binaryMessenger`. */
    static void setUp(@NonNull BinaryMessenger binaryMessenger, @Nullable SettingsApi api) {
      // An empty suffix leaves the channel names unsuffixed, which is what the three-argument
      // overload does for "".
      setUp(binaryMessenger, "", api);
    }

    /**
     * Registers, or with a null api unregisters, one channel for each of the seven interface
     * methods. Each channel name is the fixed method name plus the suffix, so the Dart caller must
     * use the same suffix to reach these handlers.
     */
    static void setUp(@NonNull BinaryMessenger binaryMessenger, @NonNull String messageChannelSuffix, @Nullable SettingsApi api) {
      // The suffix gains a leading dot only when it is non-empty. For example, "a" makes names end
      // in ".setGpsLocation.a", while "" leaves them ending in ".setGpsLocation".
      messageChannelSuffix = messageChannelSuffix.isEmpty() ? "" : "." + messageChannelSuffix;
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger,
                "dev.flutter.pigeon.dynatrace_flutter_plugin.SettingsApi.setGpsLocation"
                    + messageChannelSuffix,
                getCodec());
        // Passing a null api clears this channel's handler, which is how the bindings are torn
        // down. A non-null api replaces any earlier handler on the same name.
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                // A successful reply is a one-element list holding the result, which is null for
                // void methods. A failure replaces the whole list with wrapError's three elements.
                ArrayList<Object> wrapped = new ArrayList<>();
                // Arguments arrive positionally in the order the caller sends them: here index 0
                // is latitude, 1 longitude and 2 visit id. Each may be null.
                ArrayList<Object> args = (ArrayList<Object>) message;
                Double latArg = (Double) args.get(0);
                Double lngArg = (Double) args.get(1);
                Long visitIdArg = (Long) args.get(2);
                // Only the api call sits inside the try. The argument casts above it run before
                // any error wrapping.
                try {
                  api.setGpsLocation(latArg, lngArg, visitIdArg);
                  // Writes null as the sole element, which signals success for a method with no
                  // return value.
                  wrapped.add(0, null);
                } catch (Throwable exception) {
                  wrapped = wrapError(exception);
                }
                reply.reply(wrapped);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger,
                "dev.flutter.pigeon.dynatrace_flutter_plugin.SettingsApi.applyPrivacyOptions"
                    + messageChannelSuffix,
                getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                // The codec has already turned tag 129 into a PrivacyOptions, so this cast only
                // confirms the type. Null fields were rejected during decoding.
                PrivacyOptions optionsArg = (PrivacyOptions) args.get(0);
                Long visitIdArg = (Long) args.get(1);
                try {
                  api.applyPrivacyOptions(optionsArg, visitIdArg);
                  wrapped.add(0, null);
                } catch (Throwable exception) {
                  wrapped = wrapError(exception);
                }
                reply.reply(wrapped);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger,
                "dev.flutter.pigeon.dynatrace_flutter_plugin.SettingsApi.getPrivacyOptions"
                    + messageChannelSuffix,
                getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                Long visitIdArg = (Long) args.get(0);
                try {
                  // The returned PrivacyOptions is encoded with tag 129 when the reply is sent.
                  // That reply is therefore [options], a one-element list.
                  PrivacyOptions output = api.getPrivacyOptions(visitIdArg);
                  wrapped.add(0, output);
                } catch (Throwable exception) {
                  wrapped = wrapError(exception);
                }
                reply.reply(wrapped);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger,
                "dev.flutter.pigeon.dynatrace_flutter_plugin.SettingsApi.identifyUser"
                    + messageChannelSuffix,
                getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                // The tag string and the optional visit id come at indices 0 and 1.
                String tagArg = (String) args.get(0);
                Long visitIdArg = (Long) args.get(1);
                try {
                  api.identifyUser(tagArg, visitIdArg);
                  wrapped.add(0, null);
                } catch (Throwable exception) {
                  wrapped = wrapError(exception);
                }
                reply.reply(wrapped);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger,
                "dev.flutter.pigeon.dynatrace_flutter_plugin.SettingsApi.start"
                    + messageChannelSuffix,
                getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                // The configuration was already rebuilt by the codec under tag 130, so a missing
                // beaconUrl or applicationId would have failed there, before this handler.
                StartConfiguration configArg = (StartConfiguration) args.get(0);
                try {
                  api.start(configArg);
                  wrapped.add(0, null);
                } catch (Throwable exception) {
                  wrapped = wrapError(exception);
                }
                reply.reply(wrapped);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger,
                "dev.flutter.pigeon.dynatrace_flutter_plugin.SettingsApi.endVisit"
                    + messageChannelSuffix,
                getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                // A null visit id is passed through unchanged to the implementation.
                Long visitIdArg = (Long) args.get(0);
                try {
                  api.endVisit(visitIdArg);
                  wrapped.add(0, null);
                } catch (Throwable exception) {
                  wrapped = wrapError(exception);
                }
                reply.reply(wrapped);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger,
                "dev.flutter.pigeon.dynatrace_flutter_plugin.SettingsApi.getAutoStartConfiguration"
                    + messageChannelSuffix,
                getCodec());
        if (api != null) {
          // This method takes no arguments, so the incoming message is never read.
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<>();
                try {
                  AutoStartConfiguration output = api.getAutoStartConfiguration();
                  // A null result produces the reply [null], which has the same shape as a void
                  // success. A non-null result is encoded with tag 131.
                  wrapped.add(0, output);
                } catch (Throwable exception) {
                  wrapped = wrapError(exception);
                }
                reply.reply(wrapped);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
    }
  }
}
