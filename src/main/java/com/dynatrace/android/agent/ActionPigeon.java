/*
 * Carries calls from Flutter's Dart side to a native ActionApi implementation over binary message
 * channels. ActionApi.setUp registers one BasicMessageChannel per interface method, and every
 * channel uses PigeonCodec. That codec writes each of the six message classes as a tag byte
 * followed by the field list from toList, and reads it back through fromList. Each handler takes
 * its arguments from a positional list and calls the matching ActionApi method. It replies with a
 * one-element result list, or with the three-element list from wrapError if the call throws.
 * Required fields are checked in the setters, so fromList and Builder.build both fail fast on
 * missing data.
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
 * Holds no instance state: every member is static or a nested type, so the class only groups the
 * codec, the error helpers, the message classes and the API interface.
 */
@SuppressWarnings("unused")
public class ActionPigeon {
  /**
   * The codec used by ActionApi.
   * <p>Serializes the message classes exchanged between Dart and the platform.</p>
   */
  private static class PigeonCodec extends StandardMessageCodec {
    /**
     * One instance is shared by every channel that getCodec hands out. It keeps no fields, so
     * sharing it across channels and threads carries no per-message state.
     */
    public static final PigeonCodec INSTANCE = new PigeonCodec();
    private PigeonCodec() {}
    @Override
    protected Object readValueOfType(byte type, ByteBuffer buffer) {
      switch (type) {
        // Each tag here must pair with the same class in writeValue below and with the codec on
        // the other end of the channel. Changing one side alone makes every message of that class
        // decode as the wrong type.
        case (byte)129:     
        return Action.fromList((ArrayList<Object>) readValue(buffer));
        
        case (byte)130:     
        return EventInAction.fromList((ArrayList<Object>) readValue(buffer));
        
        case (byte)131:     
        return StringValueAction.fromList((ArrayList<Object>) readValue(buffer));
        
        case (byte)132:     
        return IntValueAction.fromList((ArrayList<Object>) readValue(buffer));
        
        case (byte)133:     
        return DoubleValueAction.fromList((ArrayList<Object>) readValue(buffer));
        
        case (byte)134:     
        return ErrorInAction.fromList((ArrayList<Object>) readValue(buffer));
        
        // Any other tag, including the standard codec's own types for strings, numbers, lists and
        // maps, falls back to the base decoder.
        default:      
        return super.readValueOfType(type, buffer);
        
      }
    }
    @Override
    protected void writeValue(ByteArrayOutputStream stream, Object value) {
      // The six classes are final and unrelated, so at most one instanceof test can match and the
      // order of the branches does not change the result.
      if (value instanceof Action) {   
        stream.write(129);   
        writeValue(stream, ((Action) value).toList());   
      } else if (value instanceof EventInAction) {   
        stream.write(130);   
        writeValue(stream, ((EventInAction) value).toList());   
      } else if (value instanceof StringValueAction) {   
        stream.write(131);   
        writeValue(stream, ((StringValueAction) value).toList());   
      } else if (value instanceof IntValueAction) {   
        stream.write(132);   
        writeValue(stream, ((IntValueAction) value).toList());   
      } else if (value instanceof DoubleValueAction) {   
        stream.write(133);   
        writeValue(stream, ((DoubleValueAction) value).toList());   
      } else if (value instanceof ErrorInAction) {   
        stream.write(134);   
        writeValue(stream, ((ErrorInAction) value).toList());   
      } else {
        super.writeValue(stream, value);
      }
    }
  }

  /**
   * An ActionApi implementation can throw this to choose the code, message and details sent back
   * to Dart. wrapError copies the three values as they are instead of describing the exception.
   */
  public static class FlutterError extends RuntimeException {
  
    /** The error code. */
    public final String code;

      /** The error details. Must be a datatype supported by the api codec. */
    public final Object details;
      /**
       * The message is passed to RuntimeException, so getMessage returns it when wrapError builds
       * the reply.
       */
      public FlutterError (String code, String message, Object details) {
        super(message);
        this.code = code;
        this.details = details;
      }
}

  /**
   * Turns any throwable from an ActionApi call into the three-element error reply [code, message,
   * details]. Every channel handler sends this list in place of the one-element success list.
   */
  @NonNull
  protected static ArrayList<Object> wrapError(@NonNull Throwable exception) {
    ArrayList<Object> errorList = new ArrayList<Object>(3);
    // A FlutterError supplies its own code, message and details, so the reply carries exactly what
    // the implementation chose.
    if (exception instanceof FlutterError) {
      FlutterError error = (FlutterError) exception;
      errorList.add(error.code);
      errorList.add(error.getMessage());
      errorList.add(error.details);
    } else {
      // For any other exception, the code slot holds toString, the message slot holds the simple
      // class name and the details slot holds the cause and stack trace. For example, new
      // IllegalStateException("x") gives ["java.lang.IllegalStateException: x",
      // "IllegalStateException", "Cause: null, Stacktrace: ..."].
      errorList.add(exception.toString());
      errorList.add(exception.getClass().getSimpleName());
      errorList.add(
          "Cause: " + exception.getCause() + ", Stacktrace: " + Log.getStackTraceString(exception));
    }
    return errorList;
  }
  /** Represents data sent in messages. */
  public static final class Action {
    /**
     * Required field: the setter rejects null, but an Action made with the package-private
     * constructor keeps this null until a setter runs.
     */
    private @NonNull String actionName;
    public @NonNull String getActionName() {
      return actionName;
    }

    /**
     * Throws IllegalStateException rather than storing null. fromList and Builder.build both go
     * through this setter, which is how they enforce the required fields.
     */
    public void setActionName(@NonNull String setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"actionName\" is null.");
      }
      this.actionName = setterArg;
    }

    private @NonNull Long newKey;
    public @NonNull Long getNewKey() {
      return newKey;
    }

    public void setNewKey(@NonNull Long setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"newKey\" is null.");
      }
      this.newKey = setterArg;
    }

    /**
     * parent is the only optional field of Action. It has no null check, equals compares it with
     * Objects.equals, and it is sent as null when unset.
     */
    private @Nullable Long parent;
    public @Nullable Long getParent() {
      return parent;
    }

    public void setParent(@Nullable Long setterArg) {
      this.parent = setterArg;
    }

    private @NonNull Long platform;
    public @NonNull Long getPlatform() {
      return platform;
    }

    public void setPlatform(@NonNull Long setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"platform\" is null.");
      }
      this.platform = setterArg;
    }

    /** Constructor is not public to enforce null safety; use Builder. */
    Action() {}
    /**
     * The getClass test means only another Action can be equal. The required fields are compared
     * with equals called on this object's values, which relies on them being non-null; parent is
     * compared with Objects.equals.
     */
    @Override
    public boolean equals(Object o) {
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;
      Action that = (Action) o;
      return actionName.equals(that.actionName)
          && newKey.equals(that.newKey)
          && Objects.equals(parent, that.parent)
          && platform.equals(that.platform);
    }

    /**
     * Hashes the same four fields that equals compares, so equal Actions always produce equal hash
     * codes.
     */
    @Override
    public int hashCode() {
      return Objects.hash(actionName, newKey, parent, platform);
    }

    /**
     * The field order here is the wire order: actionName, newKey, parent, platform. fromList reads
     * the same indices, so the two methods must change together.
     */
    @NonNull
    ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(4);
      toListResult.add(actionName);
      toListResult.add(newKey);
      toListResult.add(parent);
      toListResult.add(platform);
      return toListResult;
    }

    /**
     * Reads fields by position from the list the codec decoded. A wrong-typed entry fails its cast
     * with ClassCastException. A null required entry fails its setter with IllegalStateException.
     * A list shorter than four entries throws IndexOutOfBoundsException.
     */
    static @NonNull Action fromList(@NonNull ArrayList<Object> list) {
      Action pigeonResult = new Action();
      Object actionName = list.get(0);
      pigeonResult.setActionName((String) actionName);
      Object newKey = list.get(1);
      pigeonResult.setNewKey((Long) newKey);
      Object parent = list.get(2);
      pigeonResult.setParent((Long) parent);
      Object platform = list.get(3);
      pigeonResult.setPlatform((Long) platform);
      return pigeonResult;
    }

    /** Builder for Action. */
    public static final class Builder {
      /**
       * Builder fields are nullable so the values can be set in any order. Nothing is checked
       * until build.
       */
      private @Nullable String actionName;
      public @NonNull Builder setActionName(@NonNull String setterArg) {
        this.actionName = setterArg;
        return this;
      }

      private @Nullable Long newKey;
      public @NonNull Builder setNewKey(@NonNull Long setterArg) {
        this.newKey = setterArg;
        return this;
      }

      private @Nullable Long parent;
      public @NonNull Builder setParent(@Nullable Long setterArg) {
        this.parent = setterArg;
        return this;
      }

      private @Nullable Long platform;
      public @NonNull Builder setPlatform(@NonNull Long setterArg) {
        this.platform = setterArg;
        return this;
      }

      /**
       * Copies each field through the checked setters. Building without actionName, newKey or
       * platform throws IllegalStateException for the first missing one in that order; for
       * example, setting only actionName fails on newKey. A missing parent is allowed.
       */
      public @NonNull Action build() {
        Action pigeonReturn = new Action();
        pigeonReturn.setActionName(actionName);
        pigeonReturn.setNewKey(newKey);
        pigeonReturn.setParent(parent);
        pigeonReturn.setPlatform(platform);
        return pigeonReturn;
      }
    }
  }
  /** Represents data sent in messages. */
  public static final class EventInAction {
    /**
     * Every field of EventInAction is required: all three setters reject null.
     */
    private @NonNull String actionName;
    public @NonNull String getActionName() {
      return actionName;
    }

    public void setActionName(@NonNull String setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"actionName\" is null.");
      }
      this.actionName = setterArg;
    }

    private @NonNull Long key;
    public @NonNull Long getKey() {
      return key;
    }

    public void setKey(@NonNull Long setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"key\" is null.");
      }
      this.key = setterArg;
    }

    private @NonNull Long platform;
    public @NonNull Long getPlatform() {
      return platform;
    }

    public void setPlatform(@NonNull Long setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"platform\" is null.");
      }
      this.platform = setterArg;
    }

    /** Constructor is not public to enforce null safety; use Builder. */
    EventInAction() {}
    /**
     * All three fields are required, so each is compared with equals directly and none is compared
     * with Objects.equals.
     */
    @Override
    public boolean equals(Object o) {
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;
      EventInAction that = (EventInAction) o;
      return actionName.equals(that.actionName)
          && key.equals(that.key)
          && platform.equals(that.platform);
    }

    @Override
    public int hashCode() {
      return Objects.hash(actionName, key, platform);
    }

    /**
     * The wire order is actionName, key, platform. It has three entries, one fewer than Action
     * because there is no parent.
     */
    @NonNull
    ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(3);
      toListResult.add(actionName);
      toListResult.add(key);
      toListResult.add(platform);
      return toListResult;
    }

    /**
     * Reads the list index by index in the same order toList writes it. A null at any position
     * throws IllegalStateException from the matching setter.
     */
    static @NonNull EventInAction fromList(@NonNull ArrayList<Object> list) {
      EventInAction pigeonResult = new EventInAction();
      Object actionName = list.get(0);
      pigeonResult.setActionName((String) actionName);
      Object key = list.get(1);
      pigeonResult.setKey((Long) key);
      Object platform = list.get(2);
      pigeonResult.setPlatform((Long) platform);
      return pigeonResult;
    }

    /** Builder for EventInAction. */
    public static final class Builder {
      /**
       * Unchecked until build, like the other builders.
       */
      private @Nullable String actionName;
      public @NonNull Builder setActionName(@NonNull String setterArg) {
        this.actionName = setterArg;
        return this;
      }

      private @Nullable Long key;
      public @NonNull Builder setKey(@NonNull Long setterArg) {
        this.key = setterArg;
        return this;
      }

      private @Nullable Long platform;
      public @NonNull Builder setPlatform(@NonNull Long setterArg) {
        this.platform = setterArg;
        return this;
      }

      /**
       * Throws IllegalStateException if actionName, key or platform was never set. The check runs
       * in that order.
       */
      public @NonNull EventInAction build() {
        EventInAction pigeonReturn = new EventInAction();
        pigeonReturn.setActionName(actionName);
        pigeonReturn.setKey(key);
        pigeonReturn.setPlatform(platform);
        return pigeonReturn;
      }
    }
  }
  /** Represents data sent in messages. */
  public static final class StringValueAction {
    /**
     * Like EventInAction, but with a text value. All four fields are required.
     */
    private @NonNull String actionName;
    public @NonNull String getActionName() {
      return actionName;
    }

    public void setActionName(@NonNull String setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"actionName\" is null.");
      }
      this.actionName = setterArg;
    }

    private @NonNull Long key;
    public @NonNull Long getKey() {
      return key;
    }

    public void setKey(@NonNull Long setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"key\" is null.");
      }
      this.key = setterArg;
    }

    /**
     * The reported text. Null is rejected, but an empty string is accepted because the setter
     * checks only for null.
     */
    private @NonNull String value;
    public @NonNull String getValue() {
      return value;
    }

    public void setValue(@NonNull String setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"value\" is null.");
      }
      this.value = setterArg;
    }

    private @NonNull Long platform;
    public @NonNull Long getPlatform() {
      return platform;
    }

    public void setPlatform(@NonNull Long setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"platform\" is null.");
      }
      this.platform = setterArg;
    }

    /** Constructor is not public to enforce null safety; use Builder. */
    StringValueAction() {}
    /**
     * value is compared with String.equals, so a difference in case makes two instances unequal.
     */
    @Override
    public boolean equals(Object o) {
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;
      StringValueAction that = (StringValueAction) o;
      return actionName.equals(that.actionName)
          && key.equals(that.key)
          && value.equals(that.value)
          && platform.equals(that.platform);
    }

    @Override
    public int hashCode() {
      return Objects.hash(actionName, key, value, platform);
    }

    /**
     * The wire order is actionName, key, value, platform. The value sits at index 2 in all three
     * value-carrying classes.
     */
    @NonNull
    ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(4);
      toListResult.add(actionName);
      toListResult.add(key);
      toListResult.add(value);
      toListResult.add(platform);
      return toListResult;
    }

    /**
     * Index 2 is cast to String, so a number sent in that slot fails with ClassCastException
     * before any setter runs.
     */
    static @NonNull StringValueAction fromList(@NonNull ArrayList<Object> list) {
      StringValueAction pigeonResult = new StringValueAction();
      Object actionName = list.get(0);
      pigeonResult.setActionName((String) actionName);
      Object key = list.get(1);
      pigeonResult.setKey((Long) key);
      Object value = list.get(2);
      pigeonResult.setValue((String) value);
      Object platform = list.get(3);
      pigeonResult.setPlatform((Long) platform);
      return pigeonResult;
    }

    /** Builder for StringValueAction. */
    public static final class Builder {
      private @Nullable String actionName;
      public @NonNull Builder setActionName(@NonNull String setterArg) {
        this.actionName = setterArg;
        return this;
      }

      private @Nullable Long key;
      public @NonNull Builder setKey(@NonNull Long setterArg) {
        this.key = setterArg;
        return this;
      }

      private @Nullable String value;
      public @NonNull Builder setValue(@NonNull String setterArg) {
        this.value = setterArg;
        return this;
      }

      private @Nullable Long platform;
      public @NonNull Builder setPlatform(@NonNull Long setterArg) {
        this.platform = setterArg;
        return this;
      }

      /**
       * Throws IllegalStateException for the first of actionName, key, value or platform that is
       * still null.
       */
      public @NonNull StringValueAction build() {
        StringValueAction pigeonReturn = new StringValueAction();
        pigeonReturn.setActionName(actionName);
        pigeonReturn.setKey(key);
        pigeonReturn.setValue(value);
        pigeonReturn.setPlatform(platform);
        return pigeonReturn;
      }
    }
  }
  /** Represents data sent in messages. */
  public static final class IntValueAction {
    /**
     * Same layout as StringValueAction, with a whole-number value.
     */
    private @NonNull String actionName;
    public @NonNull String getActionName() {
      return actionName;
    }

    public void setActionName(@NonNull String setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"actionName\" is null.");
      }
      this.actionName = setterArg;
    }

    private @NonNull Long key;
    public @NonNull Long getKey() {
      return key;
    }

    public void setKey(@NonNull Long setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"key\" is null.");
      }
      this.key = setterArg;
    }

    /**
     * Stored as a boxed Long. fromList casts index 2 to Long, so any other boxed type in that slot
     * fails with ClassCastException.
     */
    private @NonNull Long value;
    public @NonNull Long getValue() {
      return value;
    }

    public void setValue(@NonNull Long setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"value\" is null.");
      }
      this.value = setterArg;
    }

    private @NonNull Long platform;
    public @NonNull Long getPlatform() {
      return platform;
    }

    public void setPlatform(@NonNull Long setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"platform\" is null.");
      }
      this.platform = setterArg;
    }

    /** Constructor is not public to enforce null safety; use Builder. */
    IntValueAction() {}
    @Override
    public boolean equals(Object o) {
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;
      IntValueAction that = (IntValueAction) o;
      // Long.equals compares the numeric values, so two separately boxed values of 42 are equal.
      return actionName.equals(that.actionName)
          && key.equals(that.key)
          && value.equals(that.value)
          && platform.equals(that.platform);
    }

    @Override
    public int hashCode() {
      return Objects.hash(actionName, key, value, platform);
    }

    @NonNull
    ArrayList<Object> toList() {
      // The wire order is actionName, key, value, platform, the same as the other value classes.
      ArrayList<Object> toListResult = new ArrayList<Object>(4);
      toListResult.add(actionName);
      toListResult.add(key);
      toListResult.add(value);
      toListResult.add(platform);
      return toListResult;
    }

    /**
     * Each cast and setter runs in index order, so the first bad entry decides which exception is
     * thrown.
     */
    static @NonNull IntValueAction fromList(@NonNull ArrayList<Object> list) {
      IntValueAction pigeonResult = new IntValueAction();
      Object actionName = list.get(0);
      pigeonResult.setActionName((String) actionName);
      Object key = list.get(1);
      pigeonResult.setKey((Long) key);
      Object value = list.get(2);
      pigeonResult.setValue((Long) value);
      Object platform = list.get(3);
      pigeonResult.setPlatform((Long) platform);
      return pigeonResult;
    }

    /** Builder for IntValueAction. */
    public static final class Builder {
      private @Nullable String actionName;
      public @NonNull Builder setActionName(@NonNull String setterArg) {
        this.actionName = setterArg;
        return this;
      }

      private @Nullable Long key;
      public @NonNull Builder setKey(@NonNull Long setterArg) {
        this.key = setterArg;
        return this;
      }

      private @Nullable Long value;
      public @NonNull Builder setValue(@NonNull Long setterArg) {
        this.value = setterArg;
        return this;
      }

      private @Nullable Long platform;
      public @NonNull Builder setPlatform(@NonNull Long setterArg) {
        this.platform = setterArg;
        return this;
      }

      /**
       * Throws IllegalStateException if any of the four fields was left unset.
       */
      public @NonNull IntValueAction build() {
        IntValueAction pigeonReturn = new IntValueAction();
        pigeonReturn.setActionName(actionName);
        pigeonReturn.setKey(key);
        pigeonReturn.setValue(value);
        pigeonReturn.setPlatform(platform);
        return pigeonReturn;
      }
    }
  }
  /** Represents data sent in messages. */
  public static final class DoubleValueAction {
    /**
     * Same layout as IntValueAction, with a floating-point value.
     */
    private @NonNull String actionName;
    public @NonNull String getActionName() {
      return actionName;
    }

    public void setActionName(@NonNull String setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"actionName\" is null.");
      }
      this.actionName = setterArg;
    }

    private @NonNull Long key;
    public @NonNull Long getKey() {
      return key;
    }

    public void setKey(@NonNull Long setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"key\" is null.");
      }
      this.key = setterArg;
    }

    /**
     * Stored as a boxed Double. Double.equals treats NaN as equal to NaN and 0.0 as different from
     * -0.0, and equals and hashCode follow that rule.
     */
    private @NonNull Double value;
    public @NonNull Double getValue() {
      return value;
    }

    public void setValue(@NonNull Double setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"value\" is null.");
      }
      this.value = setterArg;
    }

    private @NonNull Long platform;
    public @NonNull Long getPlatform() {
      return platform;
    }

    public void setPlatform(@NonNull Long setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"platform\" is null.");
      }
      this.platform = setterArg;
    }

    /** Constructor is not public to enforce null safety; use Builder. */
    DoubleValueAction() {}
    @Override
    public boolean equals(Object o) {
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;
      DoubleValueAction that = (DoubleValueAction) o;
      // Because value uses Double.equals, two instances that both carry NaN compare equal.
      return actionName.equals(that.actionName)
          && key.equals(that.key)
          && value.equals(that.value)
          && platform.equals(that.platform);
    }

    @Override
    public int hashCode() {
      return Objects.hash(actionName, key, value, platform);
    }

    @NonNull
    ArrayList<Object> toList() {
      // The wire order is actionName, key, value, platform.
      ArrayList<Object> toListResult = new ArrayList<Object>(4);
      toListResult.add(actionName);
      toListResult.add(key);
      toListResult.add(value);
      toListResult.add(platform);
      return toListResult;
    }

    /**
     * Index 2 must decode as a Double; a Long there fails the cast with ClassCastException.
     */
    static @NonNull DoubleValueAction fromList(@NonNull ArrayList<Object> list) {
      DoubleValueAction pigeonResult = new DoubleValueAction();
      Object actionName = list.get(0);
      pigeonResult.setActionName((String) actionName);
      Object key = list.get(1);
      pigeonResult.setKey((Long) key);
      Object value = list.get(2);
      pigeonResult.setValue((Double) value);
      Object platform = list.get(3);
      pigeonResult.setPlatform((Long) platform);
      return pigeonResult;
    }

    /** Builder for DoubleValueAction. */
    public static final class Builder {
      private @Nullable String actionName;
      public @NonNull Builder setActionName(@NonNull String setterArg) {
        this.actionName = setterArg;
        return this;
      }

      private @Nullable Long key;
      public @NonNull Builder setKey(@NonNull Long setterArg) {
        this.key = setterArg;
        return this;
      }

      private @Nullable Double value;
      public @NonNull Builder setValue(@NonNull Double setterArg) {
        this.value = setterArg;
        return this;
      }

      private @Nullable Long platform;
      public @NonNull Builder setPlatform(@NonNull Long setterArg) {
        this.platform = setterArg;
        return this;
      }

      /**
       * Throws IllegalStateException if actionName, key, value or platform is missing.
       */
      public @NonNull DoubleValueAction build() {
        DoubleValueAction pigeonReturn = new DoubleValueAction();
        pigeonReturn.setActionName(actionName);
        pigeonReturn.setKey(key);
        pigeonReturn.setValue(value);
        pigeonReturn.setPlatform(platform);
        return pigeonReturn;
      }
    }
  }
  /** Represents data sent in messages. */
  public static final class ErrorInAction {
    /**
     * errorName and errorCode are both optional. Only platform is required, so an ErrorInAction
     * may carry no error details at all.
     */
    private @Nullable String errorName;
    public @Nullable String getErrorName() {
      return errorName;
    }

    public void setErrorName(@Nullable String setterArg) {
      this.errorName = setterArg;
    }

    private @Nullable Long errorCode;
    public @Nullable Long getErrorCode() {
      return errorCode;
    }

    public void setErrorCode(@Nullable Long setterArg) {
      this.errorCode = setterArg;
    }

    /**
     * platform is the only field that the setters and build refuse to leave null.
     */
    private @NonNull Long platform;
    public @NonNull Long getPlatform() {
      return platform;
    }

    public void setPlatform(@NonNull Long setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"platform\" is null.");
      }
      this.platform = setterArg;
    }

    /** Constructor is not public to enforce null safety; use Builder. */
    ErrorInAction() {}
    /**
     * Objects.equals handles the two optional fields. Two instances with null names, equal codes
     * and equal platforms compare equal.
     */
    @Override
    public boolean equals(Object o) {
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;
      ErrorInAction that = (ErrorInAction) o;
      return Objects.equals(errorName, that.errorName)
          && Objects.equals(errorCode, that.errorCode)
          && platform.equals(that.platform);
    }

    @Override
    public int hashCode() {
      return Objects.hash(errorName, errorCode, platform);
    }

    /**
     * The wire order is errorName, errorCode, platform. Nulls keep their slots, so the list always
     * has three entries.
     */
    @NonNull
    ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(3);
      toListResult.add(errorName);
      toListResult.add(errorCode);
      toListResult.add(platform);
      return toListResult;
    }

    /**
     * Null name or code entries are stored as they are; only a null platform throws.
     */
    static @NonNull ErrorInAction fromList(@NonNull ArrayList<Object> list) {
      ErrorInAction pigeonResult = new ErrorInAction();
      Object errorName = list.get(0);
      pigeonResult.setErrorName((String) errorName);
      Object errorCode = list.get(1);
      pigeonResult.setErrorCode((Long) errorCode);
      Object platform = list.get(2);
      pigeonResult.setPlatform((Long) platform);
      return pigeonResult;
    }

    /** Builder for ErrorInAction. */
    public static final class Builder {
      private @Nullable String errorName;
      public @NonNull Builder setErrorName(@Nullable String setterArg) {
        this.errorName = setterArg;
        return this;
      }

      private @Nullable Long errorCode;
      public @NonNull Builder setErrorCode(@Nullable Long setterArg) {
        this.errorCode = setterArg;
        return this;
      }

      private @Nullable Long platform;
      public @NonNull Builder setPlatform(@NonNull Long setterArg) {
        this.platform = setterArg;
        return this;
      }

      /**
       * Only a missing platform makes build throw. An unset name or code stays null.
       */
      public @NonNull ErrorInAction build() {
        ErrorInAction pigeonReturn = new ErrorInAction();
        pigeonReturn.setErrorName(errorName);
        pigeonReturn.setErrorCode(errorCode);
        pigeonReturn.setPlatform(platform);
        return pigeonReturn;
      }
    }
  }
  /**
   * Marker annotation for methods. CLASS retention keeps it in class files but not at runtime, so
   * reflection cannot see it.
   */
  @Retention(RetentionPolicy.CLASS)
  @Target({ElementType.METHOD}) 
  @interface CanIgnoreReturnValue {}
  /** Handler of messages from Flutter. */
  public interface ActionApi {

    /**
     * Each method backs one channel registered by setUp. Throwing from an implementation sends the
     * list from wrapError instead of a success reply.
     */
    void reportEventInAction(@NonNull Long key, @NonNull String name, @NonNull Long platform);

    /**
     * Receives the whole Action, already decoded from tag 129.
     */
    void enterAction(@NonNull Action action);

    /**
     * The key is a separate argument from data. The handler reads the key from index 0 and the
     * ErrorInAction from index 1.
     */
    void reportErrorInAction(@NonNull Long key, @NonNull ErrorInAction data);

    /**
     * Takes only a key, so the handler reads a single Long argument.
     */
    void leaveAction(@NonNull Long key);

    void reportStringValue(@NonNull StringValueAction data);

    void reportIntValue(@NonNull IntValueAction data);

    void reportDoubleValue(@NonNull DoubleValueAction data);

    /**
     * Has the same argument shape as leaveAction, a single key, on its own channel.
     */
    void cancelAction(@NonNull Long key);

    /**
     * Takes only a platform number; no key is involved.
     */
    void flushEvents(@NonNull Long platform);

    /**
     * One of the two methods that return a result. The returned String becomes element 0 of the
     * reply list.
     */
    @NonNull String getRequestTag(@NonNull String url, @NonNull Long platform);

    /**
     * Takes the URL alone, without the platform argument that getRequestTag needs.
     */
    @NonNull String getRequestTagForInterseptor(@NonNull String url);

    /**
     * The codec used by ActionApi.
     * <p>Serializes the message classes exchanged between Dart and the platform.</p>
     */
    static MessageCodec<Object> getCodec() {
      // Returns the shared instance, so every channel decodes the message classes with the same
      // tag table.
      return PigeonCodec.INSTANCE;
    }

    /** Sets up an instance of `ActionApi` to handle messages through the `binaryMessenger` */
    static void setUp(BinaryMessenger binaryMessenger, ActionApi api) {
      // Uses an empty suffix, so each channel name ends with the method name.
      setUp(binaryMessenger, "", api);
    }

    /**
     * Sets up an instance of `ActionApi` to handle messages through the `binaryMessenger`,
     * appending the given suffix to every channel name.
     */
    static void setUp(BinaryMessenger binaryMessenger, String messageChannelSuffix, ActionApi api) {
      // A non-empty suffix is joined with a dot; for example, suffix "second" makes the
      // enterAction channel name end in "enterAction.second". Separate setUp calls with different
      // suffixes therefore register distinct channels. A null suffix throws NullPointerException
      // at isEmpty.
      String separatedMessageChannelSuffix = messageChannelSuffix.isEmpty() ? "" : "." + messageChannelSuffix;
      {
        // Each block builds the channel for one method. The name must match the one the caller
        // sends on, or messages never reach this handler.
        String channelName = "dev.flutter.pigeon.dynatrace_flutter_plugin.ActionApi.reportEventInAction"+ separatedMessageChannelSuffix;
        BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(binaryMessenger, channelName, getCodec());
        // A null api clears the handler instead of installing one. This is how a caller detaches
        // the interface from the messenger.
        if (api != null) {
          // The arguments arrive as a positional list: key at 0, name at 1, platform at 2.
          channel.setMessageHandler((message, reply) -> {
            ArrayList<Object> wrapped = new ArrayList<Object>();
            ArrayList<Object> args = (ArrayList<Object>) message;
            Long keyArg = (Long) args.get(0);
            String nameArg = (String) args.get(1);
            Long platformArg = (Long) args.get(2);
            try {
              api.reportEventInAction(keyArg, nameArg, platformArg);
              // A void call replies with a one-element list holding null to mark success. An error
              // reply from wrapError has three elements instead.
              wrapped.add(0, null);
            }
            catch (Throwable exception) {
              // Catching Throwable, not only Exception, means errors thrown by the implementation
              // are also sent back instead of escaping the handler.
              wrapped = wrapError(exception);
            }
            // reply runs once on both the success path and the error path.
            reply.reply(wrapped);
          });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        String channelName = "dev.flutter.pigeon.dynatrace_flutter_plugin.ActionApi.enterAction"+ separatedMessageChannelSuffix;
        BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(binaryMessenger, channelName, getCodec());
        if (api != null) {
          channel.setMessageHandler((message, reply) -> {
            ArrayList<Object> wrapped = new ArrayList<Object>();
            ArrayList<Object> args = (ArrayList<Object>) message;
            // PigeonCodec has already turned tag 129 into an Action, so the list element is cast
            // directly.
            Action actionArg = (Action) args.get(0);
            try {
              api.enterAction(actionArg);
              wrapped.add(0, null);
            }
            catch (Throwable exception) {
              wrapped = wrapError(exception);
            }
            reply.reply(wrapped);
          });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        String channelName = "dev.flutter.pigeon.dynatrace_flutter_plugin.ActionApi.reportErrorInAction"+ separatedMessageChannelSuffix;
        BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(binaryMessenger, channelName, getCodec());
        if (api != null) {
          channel.setMessageHandler((message, reply) -> {
            ArrayList<Object> wrapped = new ArrayList<Object>();
            ArrayList<Object> args = (ArrayList<Object>) message;
            Long keyArg = (Long) args.get(0);
            // The ErrorInAction comes through tag 134, and the key travels beside it as a plain
            // number.
            ErrorInAction dataArg = (ErrorInAction) args.get(1);
            try {
              api.reportErrorInAction(keyArg, dataArg);
              wrapped.add(0, null);
            }
            catch (Throwable exception) {
              wrapped = wrapError(exception);
            }
            reply.reply(wrapped);
          });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        String channelName = "dev.flutter.pigeon.dynatrace_flutter_plugin.ActionApi.leaveAction"+ separatedMessageChannelSuffix;
        BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(binaryMessenger, channelName, getCodec());
        if (api != null) {
          channel.setMessageHandler((message, reply) -> {
            ArrayList<Object> wrapped = new ArrayList<Object>();
            ArrayList<Object> args = (ArrayList<Object>) message;
            // Index 0 is the only argument. The handler calls leaveAction with it and replies with
            // [null] on success.
            Long keyArg = (Long) args.get(0);
            try {
              api.leaveAction(keyArg);
              wrapped.add(0, null);
            }
            catch (Throwable exception) {
              wrapped = wrapError(exception);
            }
            reply.reply(wrapped);
          });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        String channelName = "dev.flutter.pigeon.dynatrace_flutter_plugin.ActionApi.reportStringValue"+ separatedMessageChannelSuffix;
        BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(binaryMessenger, channelName, getCodec());
        if (api != null) {
          channel.setMessageHandler((message, reply) -> {
            ArrayList<Object> wrapped = new ArrayList<Object>();
            ArrayList<Object> args = (ArrayList<Object>) message;
            // Decoded through tag 131 into a StringValueAction, whose fields were already
            // null-checked by fromList.
            StringValueAction dataArg = (StringValueAction) args.get(0);
            try {
              api.reportStringValue(dataArg);
              wrapped.add(0, null);
            }
            catch (Throwable exception) {
              wrapped = wrapError(exception);
            }
            reply.reply(wrapped);
          });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        String channelName = "dev.flutter.pigeon.dynatrace_flutter_plugin.ActionApi.reportIntValue"+ separatedMessageChannelSuffix;
        BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(binaryMessenger, channelName, getCodec());
        if (api != null) {
          channel.setMessageHandler((message, reply) -> {
            ArrayList<Object> wrapped = new ArrayList<Object>();
            ArrayList<Object> args = (ArrayList<Object>) message;
            // Decoded through tag 132. A missing field would already have thrown inside the codec.
            IntValueAction dataArg = (IntValueAction) args.get(0);
            try {
              api.reportIntValue(dataArg);
              wrapped.add(0, null);
            }
            catch (Throwable exception) {
              wrapped = wrapError(exception);
            }
            reply.reply(wrapped);
          });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        String channelName = "dev.flutter.pigeon.dynatrace_flutter_plugin.ActionApi.reportDoubleValue"+ separatedMessageChannelSuffix;
        BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(binaryMessenger, channelName, getCodec());
        if (api != null) {
          channel.setMessageHandler((message, reply) -> {
            ArrayList<Object> wrapped = new ArrayList<Object>();
            ArrayList<Object> args = (ArrayList<Object>) message;
            // Decoded through tag 133 into a DoubleValueAction.
            DoubleValueAction dataArg = (DoubleValueAction) args.get(0);
            try {
              api.reportDoubleValue(dataArg);
              wrapped.add(0, null);
            }
            catch (Throwable exception) {
              wrapped = wrapError(exception);
            }
            reply.reply(wrapped);
          });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        String channelName = "dev.flutter.pigeon.dynatrace_flutter_plugin.ActionApi.cancelAction"+ separatedMessageChannelSuffix;
        BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(binaryMessenger, channelName, getCodec());
        if (api != null) {
          channel.setMessageHandler((message, reply) -> {
            ArrayList<Object> wrapped = new ArrayList<Object>();
            ArrayList<Object> args = (ArrayList<Object>) message;
            // The key at index 0 is passed to cancelAction as it is.
            Long keyArg = (Long) args.get(0);
            try {
              api.cancelAction(keyArg);
              wrapped.add(0, null);
            }
            catch (Throwable exception) {
              wrapped = wrapError(exception);
            }
            reply.reply(wrapped);
          });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        String channelName = "dev.flutter.pigeon.dynatrace_flutter_plugin.ActionApi.flushEvents"+ separatedMessageChannelSuffix;
        BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(binaryMessenger, channelName, getCodec());
        if (api != null) {
          channel.setMessageHandler((message, reply) -> {
            ArrayList<Object> wrapped = new ArrayList<Object>();
            ArrayList<Object> args = (ArrayList<Object>) message;
            // The platform number at index 0 is the only argument.
            Long platformArg = (Long) args.get(0);
            try {
              api.flushEvents(platformArg);
              wrapped.add(0, null);
            }
            catch (Throwable exception) {
              wrapped = wrapError(exception);
            }
            reply.reply(wrapped);
          });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        // The URL is at index 0 and the platform at index 1.
        String channelName = "dev.flutter.pigeon.dynatrace_flutter_plugin.ActionApi.getRequestTag"+ separatedMessageChannelSuffix;
        BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(binaryMessenger, channelName, getCodec());
        if (api != null) {
          channel.setMessageHandler((message, reply) -> {
            ArrayList<Object> wrapped = new ArrayList<Object>();
            ArrayList<Object> args = (ArrayList<Object>) message;
            String urlArg = (String) args.get(0);
            Long platformArg = (Long) args.get(1);
            try {
              // The returned tag string is placed at index 0, the same slot that void methods fill
              // with null.
              String output = api.getRequestTag(urlArg, platformArg);
              wrapped.add(0, output);
            }
            catch (Throwable exception) {
              wrapped = wrapError(exception);
            }
            reply.reply(wrapped);
          });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        String channelName = "dev.flutter.pigeon.dynatrace_flutter_plugin.ActionApi.getRequestTagForInterseptor"+ separatedMessageChannelSuffix;
        BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(binaryMessenger, channelName, getCodec());
        if (api != null) {
          channel.setMessageHandler((message, reply) -> {
            ArrayList<Object> wrapped = new ArrayList<Object>();
            ArrayList<Object> args = (ArrayList<Object>) message;
            // Unlike getRequestTag, this channel reads only the URL and no platform argument.
            String urlArg = (String) args.get(0);
            try {
              String output = api.getRequestTagForInterseptor(urlArg);
              wrapped.add(0, output);
            }
            catch (Throwable exception) {
              wrapped = wrapError(exception);
            }
            reply.reply(wrapped);
          });
        } else {
          // Clears the handler for the last channel, matching every other method when api is null.
          channel.setMessageHandler(null);
        }
      }
    }
  }
}
