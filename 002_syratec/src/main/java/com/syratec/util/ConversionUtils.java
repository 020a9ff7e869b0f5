/*
 * Provides generic value conversion: single-direction convertor interfaces, bidirectional
 * convertor pairs, and loops that convert maps, collections and pairs one element at a time. In
 * the overloads that take error handlers, each element goes through handledConvert. There a
 * TypeConvertException is passed to an optional handler, which can return a replacement value, or
 * throw SkipThatConversion to drop the element or StopWholeConversion to end the loop early.
 * Overloads without handlers let a TypeConvertException escape and leave the destination partly
 * filled. Three registries look up a convertor by exact class keys and throw when none is
 * registered, while safeConvert swaps a failure for a default value.
 */
package com.syratec.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Declared abstract so it cannot be instantiated directly; every member is static or a nested
 * type.
 */
public abstract class ConversionUtils 
{
	/**
	 * Unchecked failure signal that handledConvert and safeConvert catch to fall back; other
	 * runtime exceptions from a convertor are not intercepted anywhere in this class.
	 */
	public static class TypeConvertException extends RuntimeException
	{
		/**
		 * Positional format arguments put the value first, so a String "abc" going to Integer
		 * reads "Can't convert value 'abc' from 'java.lang.String' to 'java.lang.Integer'" when
		 * called through the Class overload.
		 */
		public TypeConvertException(String sourceType, String destType, Object sourceValue)
		{
			super(String.format("Can't convert value '%1$s' from '%2$s' to '%3$s'", sourceValue, sourceType, destType));
		}

		/**
		 * Both classes are dereferenced through getName, so a null class throws
		 * NullPointerException before the message is built.
		 */
		public TypeConvertException(Class<?> sourceType, Class<?> destType, Object sourceValue)
		{
			this(sourceType.getName(), destType.getName(), sourceValue);
		}
		
		/**
		 * Appends the cause's class name and message to the text and keeps it as the exception
		 * cause; cause must be non-null because getClass is called on it.
		 */
		public TypeConvertException(String sourceType, String destType, Object sourceValue, Throwable cause)
		{
			super(String.format("Can't convert value '%1$s' from '%2$s' to '%3$s': [%4$s] %5$s", 
					sourceValue, sourceType, destType, cause.getClass().getName(), cause.getMessage()), cause);
		}

		public TypeConvertException(Class<?> sourceType, Class<?> destType, Object sourceValue, Throwable cause)
		{
			this(sourceType.getName(), destType.getName(), sourceValue, cause);
		}
	}
	
	
	/**
	 * The field keeps the rejected class, which may be null when the lookup was made with no type.
	 */
	public static class UnsupportedTypeException extends RuntimeException
	{
		public final Class<?> type;

		public UnsupportedTypeException(Class<?> type)
		{
			// A null type gets its own message instead of failing on getName.
			super(type == null ? "Unassigned conversion type" : ("Unsupported conversion type '" + type.getName() + "'"));
			this.type = type;
		}
	}
	
	
	/**
	 * Thrown by the pair-keyed registry when no convertor exists for the exact source and
	 * destination classes.
	 */
	public static class UnsupportedConversionException extends RuntimeException
	{
		public final Class<?> sourceType, destType;

		public UnsupportedConversionException(Class<?> sourceType, Class<?> destType)
		{
			// Concatenation uses Class.toString, so the text reads like "class java.lang.String",
			// and a null class prints as "null".
			super("Unsupported conversion from " + sourceType + " to " + destType);
			this.sourceType = sourceType;
			this.destType = destType;
		}
	}
	
	
	/**
	 * Checked signal from an error handler, or from handledConvert when no handler is given,
	 * meaning the current element is dropped and the loop continues with the next one.
	 */
	public static class SkipThatConversion extends Exception
	{}


	/**
	 * Checked signal from an error handler that ends the loop with break. Elements already
	 * converted stay in the destination, and the caller gets no exception.
	 */
	public static class StopWholeConversion extends Exception
	{}

	
	/**
	 * Exposes the runtime Class objects of a convertor's type parameters, which generics alone do
	 * not carry at run time.
	 */
	public static interface TypeInformer<SourceType, DestType>
	{
		Class<SourceType> getSourceType();
		
		Class<DestType> getDestType();
	}
	
	/**
	 * The core conversion step used by every loop and registry here. Failures are expected as
	 * TypeConvertException, which is the only type the handled paths react to.
	 */
	public static interface TypeConvertor<SourceType, DestType>
	{
		/**
		 * 
		 * @param object instance of SourceType
		 * @return instance of DestType or null
		 */
		DestType convert(SourceType object) throws TypeConvertException;
	}
	
	
	/**
	 * This interface is intended to represent a convert-handling pair: convertor and its error handler
	 * 
	 *
	 * @param <SourceType>
	 * @param <DestType>
	 */
	public static interface ErrorHandlingTypeConvertor<SourceType, DestType> 
		extends TypeConvertor<SourceType, DestType>, ConversionErrorHandler<SourceType, DestType>
	{
	}


	/**
	 * Combines conversion with type reporting, so a holder of one object can both convert and ask
	 * which classes it converts between.
	 */
	public static interface TypeInformingConvertor<SourceType, DestType> 
		extends TypeConvertor<SourceType, DestType>, TypeInformer<SourceType, DestType>
	{}


	/**
	 * Groups the two directions between the same pair of types; the backward convertor's
	 * parameters are reversed.
	 */
	public static interface TypeBiConvertor<SourceType, DestType>
	{
		TypeConvertor<SourceType, DestType> getForward();
		
		TypeConvertor<DestType, SourceType> getBackward();
	}
	
	
	/**
	 * Narrows both getters covariantly, so callers also get the type information for each
	 * direction.
	 */
	public static interface TypeInformingBiConvertor<SourceType, DestType> extends TypeBiConvertor<SourceType, DestType>
	{
		@Override
		TypeInformingConvertor<SourceType, DestType> getForward();
		
		@Override
		TypeInformingConvertor<DestType, SourceType> getBackward();
	}
	
	
	/**
	 * Immutable holder of two non-null convertors; the constructor rejects null so the getters
	 * never return null.
	 */
	public static class SimpleTypeBiConvertor<SourceType, DestType> implements TypeBiConvertor<SourceType, DestType>
	{
		private final TypeConvertor<SourceType, DestType> forward;
		private final TypeConvertor<DestType, SourceType> backward;
		
		
		public SimpleTypeBiConvertor(TypeConvertor<SourceType, DestType> forward, TypeConvertor<DestType, SourceType> backward)
		{
			if (forward == null)
				throw new IllegalArgumentException("forward is null");
			if (backward == null)
				throw new IllegalArgumentException("backward is null");
			
			this.forward = forward;
			this.backward = backward;
		}


		@Override
		public TypeConvertor<SourceType, DestType> getForward()
		{
			return forward;
		}


		@Override
		public TypeConvertor<DestType, SourceType> getBackward()
		{
			return backward;
		}
		
		
		/**
		 * Delegates to the instance method, so a SimpleTypeInformingBiConvertor passed here still
		 * reaches its overriding swap through dynamic dispatch.
		 */
		public static <SourceType, DestType> SimpleTypeBiConvertor<DestType, SourceType> swap(SimpleTypeBiConvertor<SourceType, DestType> original)
		{
			return original.swap();
		}
		
		
		/**
		 * Builds a new object with the roles exchanged and leaves this one unchanged; swapping
		 * twice gives an equivalent but distinct object.
		 */
		public SimpleTypeBiConvertor<DestType, SourceType> swap()
		{
			return new SimpleTypeBiConvertor<DestType, SourceType>(getBackward(), getForward());
		}
	}
	
	/**
	 * The constructor accepts only TypeInformingConvertor arguments and the inherited fields are
	 * final, which is what keeps the casts in the getters valid.
	 */
	public static class SimpleTypeInformingBiConvertor<SourceType, DestType>
		extends SimpleTypeBiConvertor<SourceType, DestType>
		implements TypeInformingBiConvertor<SourceType, DestType>
	{
		public SimpleTypeInformingBiConvertor(TypeInformingConvertor<SourceType, DestType> forward, TypeInformingConvertor<DestType, SourceType> backward)
		{
			super(forward, backward);
		}
		
		
		@Override
		public TypeInformingConvertor<SourceType, DestType> getForward()
		{
			// The cast holds because only a TypeInformingConvertor can have been stored as forward
			// by this class's constructor.
			return (TypeInformingConvertor<SourceType, DestType>)super.getForward();
		}


		@Override
		public TypeInformingConvertor<DestType, SourceType> getBackward()
		{
			return (TypeInformingConvertor<DestType, SourceType>)super.getBackward();
		}
		
		
		public static <SourceType, DestType> SimpleTypeInformingBiConvertor<DestType, SourceType> swap(SimpleTypeInformingBiConvertor<SourceType, DestType> original)
		{
			return original.swap();
		}
		
		
		/**
		 * Overrides with a covariant return type so swapping keeps the type-informing getters;
		 * getBackward already returns the narrowed type required by the constructor.
		 */
		@Override
		public SimpleTypeInformingBiConvertor<DestType, SourceType> swap()
		{
			return new SimpleTypeInformingBiConvertor<DestType, SourceType>(getBackward(), getForward());
		}
	}
	
	/**
	 * Called with the original source value after its conversion failed. It may return a
	 * replacement that is stored in place of the result, throw SkipThatConversion or
	 * StopWholeConversion to steer the loop, or throw TypeConvertException, which escapes the
	 * loop.
	 */
	public static interface ConversionErrorHandler<SourceType, DestType>
	{
		DestType handleError(SourceType source) throws TypeConvertException, SkipThatConversion, StopWholeConversion;
	}
	
	
	/**
	 * Only TypeConvertException from the convertor is caught. With a handler, its result or
	 * exception replaces the failure; without one the element is skipped. For example, if "x"
	 * fails and the handler returns 0, then 0 is what gets stored.
	 */
	private static <SourceType, DestType>
	DestType handledConvert(SourceType source, TypeConvertor<SourceType, DestType> convertor, ConversionErrorHandler<SourceType, DestType> errorHandler) 
		throws ConversionUtils.TypeConvertException, ConversionUtils.SkipThatConversion, ConversionUtils.StopWholeConversion
	{
		try
		{
			return convertor.convert(source);
		}
		catch (TypeConvertException exception)
		{
			if (errorHandler != null)
				return errorHandler.handleError(source);
			else
				throw new SkipThatConversion();
		}
	}
	
	/**
	 * Convert all entries of source map using keyConvertor and valueConvertor functors and put them to another map
	 * 
	 *
	 * @param <SourceKeyType>
	 * @param <SourceValueType>
	 * @param <DestKeyType>
	 * @param <DestValueType>
	 * @param source source map to convert from
	 * @param dest destination map to put to
	 * @param keyConvertor convertor which converts key from source map
	 * @param valueConvertor convertor which converts value from source map
	 */
	public static <SourceKeyType, SourceValueType, DestKeyType, DestValueType> 
	void convertMap(Map<? extends SourceKeyType, ? extends SourceValueType> source, Map<? super DestKeyType, ? super DestValueType> dest, 
			TypeConvertor<SourceKeyType, DestKeyType> keyConvertor, TypeConvertor<SourceValueType, DestValueType> valueConvertor)
	{
		// No error handling: the first TypeConvertException aborts the loop and dest keeps the
		// entries already put. Source keys that convert to the same destination key overwrite each
		// other, so if "1" and "01" both become 1, the value from the later entry in iteration
		// order wins.
		for (Map.Entry<? extends SourceKeyType, ? extends SourceValueType> sourceEntry : source.entrySet())
			dest.put(keyConvertor.convert(sourceEntry.getKey()), valueConvertor.convert(sourceEntry.getValue()));
	}


	
	/**
	 * Convert all entries of source map using keyConvertor and valueConvertor functors and put them to another map
	 * 
	 *
	 * @param <SourceKeyType>
	 * @param <SourceValueType>
	 * @param <DestKeyType>
	 * @param <DestValueType>
	 * @param source source map to convert from
	 * @param dest destination map to put to
	 * @param keyConvertor convertor which converts key from source map
	 * @param valueConvertor convertor which converts value from source map
	 */
	public static <SourceKeyType, SourceValueType, DestKeyType, DestValueType> 
	void convertMap(Map<? extends SourceKeyType, ? extends SourceValueType> source, Map<? super DestKeyType, ? super DestValueType> dest, 
			TypeConvertor<SourceKeyType, DestKeyType> keyConvertor, 
			TypeConvertor<SourceValueType, DestValueType> valueConvertor, 
			ConversionErrorHandler<SourceKeyType, DestKeyType> keyErrorHandler,
			ConversionErrorHandler<SourceValueType, DestValueType> valueErrorHandler)
	{
		// Evaluation order matters: the key is converted before the value. If the key is skipped,
		// the value convertor never runs for that entry, and if the value is skipped, the already
		// converted key is discarded.
		for (Map.Entry<? extends SourceKeyType, ? extends SourceValueType> sourceEntry : source.entrySet())
		{	
			try
			{
				dest.put(
						handledConvert(sourceEntry.getKey(), keyConvertor, keyErrorHandler), 
						handledConvert(sourceEntry.getValue(), valueConvertor, valueErrorHandler));
			}
			catch (ConversionUtils.SkipThatConversion exception)
			{
				// just skip that conversion
				continue;
			}
			catch (ConversionUtils.StopWholeConversion exception)
			{
				// stop whole conversion
				break;
			}
		}
	}

	/**
	 * Each ErrorHandlingTypeConvertor serves as both convertor and handler for its side.
	 */
	public static <SourceKeyType, SourceValueType, DestKeyType, DestValueType> 
	void convertMap(Map<? extends SourceKeyType, ? extends SourceValueType> source, 
				    Map<? super DestKeyType, ? super DestValueType> dest, 
				    ErrorHandlingTypeConvertor<SourceKeyType, DestKeyType> keyConvertor, 
				    ErrorHandlingTypeConvertor<SourceValueType, DestValueType> valueConvertor)
	{
		// Each convertor is passed twice so it fills both roles, which selects the six-argument
		// handled overload.
		convertMap(source, dest, keyConvertor, valueConvertor, keyConvertor, valueConvertor);
	}




	/**
	 * Convert all entries of source map using keyConvertor and valueConvertor functors and put them to another map
	 * 
	 *
	 * @param <SourceKeyType>
	 * @param <SourceValueType>
	 * @param <DestKeyType>
	 * @param <DestValueType>
	 * @param source source map to convert from
	 * @param keyConvertor convertor which converts key from source map
	 * @param valueConvertor convertor which converts value from source map
	 */
	public static <SourceKeyType, SourceValueType, DestKeyType, DestValueType> 
	HashMap<DestKeyType, DestValueType> convertMap(Map<? extends SourceKeyType, ? extends SourceValueType> source, 
			TypeConvertor<SourceKeyType, DestKeyType> keyConvertor, 
			TypeConvertor<SourceValueType, DestValueType> valueConvertor)
	{
		// The size of source is only an initial capacity hint; the result can hold fewer entries
		// than source when destination keys collide.
		HashMap<DestKeyType, DestValueType> result = new HashMap<DestKeyType, DestValueType>(source.size());
		
		convertMap(source, result, keyConvertor, valueConvertor);
		
		return result;
	}


	
	/**
	 * Convert all entries of source map using keyConvertor and valueConvertor functors and put them to another map
	 * 
	 *
	 * @param <SourceKeyType>
	 * @param <SourceValueType>
	 * @param <DestKeyType>
	 * @param <DestValueType>
	 * @param source source map to convert from
	 * @param keyConvertor convertor which converts key from source map
	 * @param valueConvertor convertor which converts value from source map
	 */
	public static <SourceKeyType, SourceValueType, DestKeyType, DestValueType> 
	HashMap<DestKeyType, DestValueType> convertMap(Map<? extends SourceKeyType, ? extends SourceValueType> source, 
			TypeConvertor<SourceKeyType, DestKeyType> keyConvertor, 
			TypeConvertor<SourceValueType, DestValueType> valueConvertor, 
			ConversionErrorHandler<SourceKeyType, DestKeyType> keyErrorHandler,
			ConversionErrorHandler<SourceValueType, DestValueType> valueErrorHandler)
	{
		// The result can be smaller than source because skipped entries are left out, and a
		// StopWholeConversion leaves out every entry after it.
		HashMap<DestKeyType, DestValueType> result = new HashMap<DestKeyType, DestValueType>(source.size());
		
		convertMap(source, result, keyConvertor, valueConvertor, keyErrorHandler, valueErrorHandler);
		
		return result;
	}


	
	public static <SourceKeyType, SourceValueType, DestKeyType, DestValueType> 
	HashMap<DestKeyType, DestValueType> convertMap(Map<? extends SourceKeyType, ? extends SourceValueType> source, 
			ErrorHandlingTypeConvertor<SourceKeyType, DestKeyType> keyConvertor, 
			ErrorHandlingTypeConvertor<SourceValueType, DestValueType> valueConvertor)
	{
		// Same result shape as the other map-returning overloads, with each convertor also acting
		// as its own handler.
		HashMap<DestKeyType, DestValueType> result = new HashMap<DestKeyType, DestValueType>(source.size());

		// Arguments typed as ErrorHandlingTypeConvertor select the four-argument handled overload,
		// not the unhandled one.
		convertMap(source, result, keyConvertor, valueConvertor);

		return result;
	}


	/**
	 * No error handling: a TypeConvertException stops the loop partway. Each result, including
	 * null, is passed to add, so a Set destination silently keeps only one of any duplicates.
	 */
	public static <SourceType, DestType> 
	void convertCollection(Collection<? extends SourceType> source, Collection<? super DestType> dest, 
			TypeConvertor<SourceType, DestType> convertor)
	{
		for (SourceType sourceItem : source)
			dest.add(convertor.convert(sourceItem));
	}


	public static <SourceType, DestType> 
	void convertCollection(Collection<? extends SourceType> source, Collection<? super DestType> dest, 
			TypeConvertor<SourceType, DestType> convertor,
			ConversionErrorHandler<SourceType, DestType> errorHandler)
	{
		// Each element goes through handledConvert independently, so one failure affects only that
		// element unless the handler throws StopWholeConversion.
		for (SourceType sourceItem : source)
		{
			try
			{
				dest.add(handledConvert(sourceItem, convertor, errorHandler));
			}
			catch (ConversionUtils.SkipThatConversion exception)
			{
				// just skip that conversion
				continue;
			}
			catch (ConversionUtils.StopWholeConversion exception)
			{
				// stop whole conversion
				break;
			}
		}
	}


	public static <SourceType, DestType> 
	void convertCollection(Collection<? extends SourceType> source, Collection<? super DestType> dest, 
			ErrorHandlingTypeConvertor<SourceType, DestType> convertor)
	{
		// The convertor is passed twice so it acts as both convertor and handler.
		convertCollection(source, dest, convertor, convertor);
	}

	
	public static <SourceType, DestType> 
	ArrayList<DestType> convertCollection(Collection<? extends SourceType> source, 
			TypeConvertor<SourceType, DestType> convertor)
	{
		// ArrayList keeps results in the source's iteration order; the capacity is just the source
		// size.
		ArrayList<DestType> result = new ArrayList<DestType>(source.size());
		
		convertCollection(source, result, convertor);
		
		return result;
	}


	public static <SourceType, DestType> 
	ArrayList<DestType> convertCollection(Collection<? extends SourceType> source, 
			TypeConvertor<SourceType, DestType> convertor,
			ConversionErrorHandler<SourceType, DestType> errorHandler)
	{
		// On return the list holds only the elements that were not skipped, in source order, up to
		// any stop.
		ArrayList<DestType> result = new ArrayList<DestType>(source.size());
		
		convertCollection(source, result, convertor, errorHandler);
		
		return result;
	}


	public static <SourceType, DestType> 
	ArrayList<DestType> convertCollection(Collection<? extends SourceType> source, 
			ErrorHandlingTypeConvertor<SourceType, DestType> convertor)
	{
		// Handled variant: the convertor is its own error handler for each element.
		ArrayList<DestType> result = new ArrayList<DestType>(source.size());

		convertCollection(source, result, convertor);

		return result;
	}


	/**
	 * Converts the first component before the second for each pair, and the pair is built only
	 * after both succeed; any TypeConvertException ends the loop with earlier pairs already added.
	 */
	public static <SourceFirstType, SourceSecondType, DestFirstType, DestSecondType> 
	void convertPairs(Collection<? extends Pair<? extends SourceFirstType, ? extends SourceSecondType>> source, 
			Collection<? super Pair<DestFirstType, DestSecondType>> dest,
			TypeConvertor<SourceFirstType, DestFirstType> firstConvertor, 
			TypeConvertor<SourceSecondType, DestSecondType> secondConvertor)
	{
		for (Pair<? extends SourceFirstType, ? extends SourceSecondType> sourceItem : source)
		{
			dest.add(Pair.make(
					firstConvertor.convert(sourceItem.first), 
					secondConvertor.convert(sourceItem.second)
			));
		}
	}


	public static <SourceFirstType, SourceSecondType, DestFirstType, DestSecondType> 
	void convertPairs(Collection<? extends Pair<? extends SourceFirstType, ? extends SourceSecondType>> source, 
			Collection<? super Pair<DestFirstType, DestSecondType>> dest,
			TypeConvertor<SourceFirstType, DestFirstType> firstConvertor, 
			TypeConvertor<SourceSecondType, DestSecondType> secondConvertor,
			ConversionErrorHandler<SourceFirstType, DestFirstType> firstErrorHandler,
			ConversionErrorHandler<SourceSecondType, DestSecondType> secondErrorHandler)
	{
		// Both components must get through handledConvert; a skip on either one drops the whole
		// pair, including a first component that was already converted.
		for (Pair<? extends SourceFirstType, ? extends SourceSecondType> sourceItem : source)
		{
			try
			{
				dest.add(Pair.make(
						handledConvert(sourceItem.first, firstConvertor, firstErrorHandler), 
						handledConvert(sourceItem.second, secondConvertor, secondErrorHandler)
				));
			}
			catch (ConversionUtils.SkipThatConversion exception)
			{
				// just skip that conversion
				continue;
			}
			catch (ConversionUtils.StopWholeConversion exception)
			{
				// stop whole conversion
				break;
			}
		}
	}


	public static <SourceFirstType, SourceSecondType, DestFirstType, DestSecondType> 
	void convertPairs(Collection<? extends Pair<? extends SourceFirstType, ? extends SourceSecondType>> source, 
			Collection<? super Pair<DestFirstType, DestSecondType>> dest,
			ErrorHandlingTypeConvertor<SourceFirstType, DestFirstType> firstConvertor, 
			ErrorHandlingTypeConvertor<SourceSecondType, DestSecondType> secondConvertor)
	{
		// Each convertor is reused as its own error handler, which selects the six-argument
		// handled overload.
		convertPairs(source, dest, firstConvertor, secondConvertor, firstConvertor, secondConvertor);
	}


	public static <SourceFirstType, SourceSecondType, DestFirstType, DestSecondType> 
	ArrayList<Pair<DestFirstType, DestSecondType>> convertPairs(Collection<? extends Pair<? extends SourceFirstType, ? extends SourceSecondType>> source, 
			TypeConvertor<SourceFirstType, DestFirstType> firstConvertor, 
			TypeConvertor<SourceSecondType, DestSecondType> secondConvertor)
	{
		// Unhandled variant: a conversion failure escapes and the partly built list is lost to the
		// caller.
		ArrayList<Pair<DestFirstType, DestSecondType>> result = new ArrayList<Pair<DestFirstType,DestSecondType>>(source.size());
		
		convertPairs(source, result, firstConvertor, secondConvertor);
		
		return result;
	}


	public static <SourceFirstType, SourceSecondType, DestFirstType, DestSecondType> 
	ArrayList<Pair<DestFirstType, DestSecondType>> convertPairs(Collection<? extends Pair<? extends SourceFirstType, ? extends SourceSecondType>> source, 
			TypeConvertor<SourceFirstType, DestFirstType> firstConvertor, 
			TypeConvertor<SourceSecondType, DestSecondType> secondConvertor,
			ConversionErrorHandler<SourceFirstType, DestFirstType> firstErrorHandler,
			ConversionErrorHandler<SourceSecondType, DestSecondType> secondErrorHandler)
	{
		// The list can be shorter than source because skipped pairs and everything after a stop
		// are left out.
		ArrayList<Pair<DestFirstType, DestSecondType>> result = new ArrayList<Pair<DestFirstType,DestSecondType>>(source.size());
		
		convertPairs(source, result, firstConvertor, secondConvertor, firstErrorHandler, secondErrorHandler);
		
		return result;
	}
	
	public static <SourceFirstType, SourceSecondType, DestFirstType, DestSecondType> 
	ArrayList<Pair<DestFirstType, DestSecondType>> convertPairs(Collection<? extends Pair<? extends SourceFirstType, ? extends SourceSecondType>> source, 
			ErrorHandlingTypeConvertor<SourceFirstType, DestFirstType> firstConvertor, 
			ErrorHandlingTypeConvertor<SourceSecondType, DestSecondType> secondConvertor)
	{
		// Arguments typed as ErrorHandlingTypeConvertor route through the handled four-argument
		// overload.
		ArrayList<Pair<DestFirstType, DestSecondType>> result = new ArrayList<Pair<DestFirstType,DestSecondType>>(source.size());

		convertPairs(source, result, firstConvertor, secondConvertor);

		return result;
	}


	/**
	 * A registry addressed by an exact source class and destination class together.
	 */
	public static interface ConvertorsCollection
	{
		<SourceType, DestType> DestType convert(Class<SourceType> sourceType, Class<DestType> destType, SourceType sourceValue);

		boolean canConvert(Class<?> sourceType, Class<?> destType);		
	}


	public static class ConvertorsCollectionImpl implements ConvertorsCollection
	{
		/**
		 * Convertors are stored with wildcard types, so their exact types are restored by the
		 * unchecked cast in find.
		 */
		private final Map<Pair<Class<?>, Class<?>>, TypeConvertor<?, ?>> map = 
				new HashMap<Pair<Class<?>, Class<?>>, ConversionUtils.TypeConvertor<?,?>>();
		
		
		/**
		 * Registering the same class pair again replaces the earlier convertor; returns this so
		 * add calls can be chained. The convertor may accept a supertype of sourceType, so one
		 * convertor can be registered under several source classes.
		 */
		public <SourceType, DestType> ConvertorsCollectionImpl add(Class<SourceType> sourceType, Class<DestType> destType, TypeConvertor<? super SourceType, ? extends DestType> convertor)
		{
			if (sourceType == null)
				throw new IllegalArgumentException("sourceType is null");
			if (destType == null)
				throw new IllegalArgumentException("destType is null");
			if (convertor == null)
				throw new IllegalArgumentException("convertor is null");
			
			map.put(new Pair<Class<?>, Class<?>>(sourceType, destType), convertor);
			
			return this;
		}
		
		
		/**
		 * Builds a new key Pair for each lookup, so a hit depends on how Pair compares its two
		 * classes. The cast matches what add stored under that pair, and the method returns null
		 * when nothing is registered.
		 */
		@SuppressWarnings("unchecked")
		public <SourceType, DestType> TypeConvertor<SourceType, DestType> find(Class<SourceType> sourceType, Class<DestType> destType)
		{
			return (TypeConvertor<SourceType, DestType>)map.get(new Pair<Class<?>, Class<?>>(sourceType, destType));
		}
		
		
		/**
		 * True only for an exact registered pair; subclasses or interfaces of a registered class
		 * do not match.
		 */
		public boolean canConvert(Class<?> sourceType, Class<?> destType)
		{
			return find(sourceType, destType) != null;
		}
		
		
		/**
		 * A missing pair throws UnsupportedConversionException, while exceptions thrown by the
		 * found convertor pass through unchanged.
		 */
		@SuppressWarnings("unchecked")
		public <SourceType, DestType> DestType convert(Class<SourceType> sourceType, Class<DestType> destType, SourceType value)
			throws UnsupportedConversionException
		{
			TypeConvertor<SourceType, DestType> convertor = find(sourceType, destType);
			
			if (convertor == null)
				throw new UnsupportedConversionException(sourceType, destType);
			
			return convertor.convert(value);
		}
	}


	/**
	 * The mirror of the pair registry with a fixed source type: convertors are chosen by target
	 * class alone.
	 */
	public static interface SourceConvertors<SourceType>
	{
		<T> T convert(Class<T> type, SourceType value);
		
		boolean canConvert(Class<?> type);
	}


	public static class SourceConvertorsImpl<SourceType> implements SourceConvertors<SourceType>
	{
		/**
		 * Keyed by target class; each stored convertor produces some subtype of that class.
		 */
		private final Map<Class<?>, TypeConvertor<SourceType, ?>> map = new HashMap<Class<?>, TypeConvertor<SourceType,?>>();


		/**
		 * Re-adding a class replaces its convertor; null arguments are rejected, so the map never
		 * holds a null key.
		 */
		public <T> SourceConvertorsImpl<SourceType> add(Class<T> type, TypeConvertor<SourceType, ? extends T> convertor)
		{
			if (type == null)
				throw new IllegalArgumentException("type is null");
			if (convertor == null)
				throw new IllegalArgumentException("convertor is null");

			this.map.put(type, convertor);

			return this;
		}


		/**
		 * Returns null when the class is not registered, including a null class, because add never
		 * stores a null key.
		 */
		@SuppressWarnings("unchecked")
		public <T> TypeConvertor<SourceType, T> find(Class<T> type)
		{
			return (TypeConvertor<SourceType, T>)map.get(type);
		}
		
		
		public boolean canConvert(Class<?> type)
		{
			return find(type) != null;
		}


		/**
		 * A missing convertor throws UnsupportedTypeException; for a null type, find returns null,
		 * so the message becomes "Unassigned conversion type".
		 */
		@Override
		public <T> T convert(Class<T> type, SourceType object)
		{
			TypeConvertor<SourceType, T> convertor = find(type);

			if (convertor == null)
				throw new UnsupportedTypeException(type);

			return convertor.convert(object);
		}
	}

	/**
	 * The opposite direction: many input classes, each with a convertor to one fixed destination
	 * type.
	 */
	public static interface DestConvertors<DestType>
	{
		<T> DestType convert(Class<T> type, T object);
		
		boolean canConvert(Class<?> type);
	}


	public static class DestConvertorsImpl<DestType> implements DestConvertors<DestType>
	{
		/**
		 * Keyed by input class; a convertor may accept a subtype of its key, as the add signature
		 * allows.
		 */
		private final Map<Class<?>, TypeConvertor<?, DestType>> map = new HashMap<Class<?>, TypeConvertor<?, DestType>>();


		/**
		 * The convertor may accept only a subtype of type, and the compiler does not check that
		 * convert is called with that subtype, so matching the two is up to the caller.
		 */
		public <T> DestConvertorsImpl<DestType> add(Class<T> type, TypeConvertor<? extends T, DestType> convertor)
		{
			if (type == null)
				throw new IllegalArgumentException("type is null");
			if (convertor == null)
				throw new IllegalArgumentException("convertor is null");

			this.map.put(type, convertor);

			return this;
		}


		@SuppressWarnings("unchecked")
		public <T> TypeConvertor<T, DestType> find(Class<T> type)
		{
			return (TypeConvertor<T, DestType>)map.get(type);
		}


		public boolean canConvert(Class<?> type)
		{
			return find(type) != null;
		}


		/**
		 * Lookup is by the class argument, not by the object's runtime class, so passing a
		 * subclass instance with its registered superclass still finds a convertor.
		 */
		@Override
		public <T> DestType convert(Class<T> type, T object)
		{
			TypeConvertor<T, DestType> convertor = find(type);

			// A null or unregistered class ends up here and throws UnsupportedTypeException.
			if (convertor == null)
				throw new UnsupportedTypeException(type);

			return convertor.convert(object);
		}
	}
	
	
	/**
	 * Only TypeConvertException is replaced by defaultValue; a convertor that returns null yields
	 * null. For example, if a parser throws for "abc" and the default is -1, the result is -1.
	 */
	public static <T, U> U safeConvert(TypeConvertor<? super T, ? extends U> convertor, T value, U defaultValue)
	{
		try
		{
			return convertor.convert(value);
		}
		catch (TypeConvertException e)
		{
			return defaultValue;
		}
	}
}
