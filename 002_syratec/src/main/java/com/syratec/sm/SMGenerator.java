/*
 * Parses an XML state-machine description with SAX and, when the root element closes, emits JVM
 * bytecode with ASM for a final subclass of SM plus one nested class per transition and per
 * alternative, all defined in a shared static class loader. Each open element is a Block on a
 * stack: startElement hands a child element to the top block's onElement, which validates it and
 * pushes a new block, and endElement pops it. Positions and input events become bit indices in a
 * long, so transitions carry input and output masks. Callback names are checked by reflection
 * against the callback class as they are parsed.
 */
package com.syratec.sm;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.jboss.logging.Logger;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Label;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

public class SMGenerator extends DefaultHandler implements Opcodes
{
	private static final Logger log = Logger.getLogger(SMGenerator.class);
	
	/**
	 * Internal (slash-separated) name of the logger class, used in the descriptors of the
	 * generated log field and the getLogger call.
	 */
	private static final String LOGGER_NAME = Type.getInternalName(Logger.class);
	
	/**
	 * One loader for every parse, so all generated classes, outer and nested, live in the same
	 * loader and can resolve each other and SM.
	 */
	private static final SMClassLoader classLoader = new SMClassLoader();
	
	/**
	 * Set only by SmBlock.generate when the root element ends; the static generate methods return
	 * it.
	 */
	private Class<SM> sm = null;

	private final String pkgName;
	private final Class<?> callbackClass;
	private final SAXParser parser;
		
	/**
	 * Blocks of currently open elements; the bottom is always the SmBlock, and leaf elements sit
	 * on top as DummyBlocks.
	 */
	private final Stack<Block> stack = new Stack<Block>();
	/**
	 * Recorded by the SmBlock constructor and used in parser messages when the input has no system
	 * id.
	 */
	private String smName = null;
	
	/**
	 * Supplied by the parser through setDocumentLocator; startElement reads its line number when
	 * reporting a failure.
	 */
	private Locator locator;
	
	private static class SMClassLoader extends ClassLoader
	{
		public SMClassLoader()
		{
			// SM's own loader is null when it comes from the bootstrap loader, so the system
			// loader is used instead; the parent must see SM because every generated class extends
			// it or its nested Transition.
			super(SM.class.getClassLoader() == null ? ClassLoader.getSystemClassLoader() : SM.class.getClassLoader());
		}

		/**
		 * Turns malformed bytecode (ClassFormatError) into a SAXException, so it surfaces as a
		 * parse failure with the original error as cause.
		 */
		public Class<?> defineClass(String name, byte[] b) throws SAXException
		{
			try
			{
				return defineClass(name, b, 0, b.length);
			}
			catch(ClassFormatError e)
			{
				final SAXException se = new SAXException("unable to define class \"" + name + '"');
				se.initCause(e);
				throw se;
			}
		}
	}
	
	/**
	 * One open XML element; onElement receives each direct child element and must push exactly one
	 * block or throw, because endElement pops once per closing tag.
	 */
	private static interface Block
	{
		void onElement(String elemName, Attributes attrs) throws SAXException;
		String getName();
		String getTypeName();
	}
	
	private abstract class BaseBlock implements Block
	{
		public final String name;
		public BaseBlock(String name)
		{
			this.name = name;
		}
		
		public String getName()
		{
			return name;
		}
		
		/**
		 * Renders as TYPE[name], for example TR[t1], in error and trace messages.
		 */
		public String toString()
		{
			final StringBuilder s = new StringBuilder(128);
			s.append(getTypeName());
			s.append('[');
			s.append(getName());
			s.append(']');
			return s.toString();
		}
	}
	
	/**
	 * Leaf element with no allowed children: its onElement does nothing, and startElement rejects
	 * any element opened while one is on top.
	 */
	private class DummyBlock extends BaseBlock
	{
		final String typeName;
		
		public DummyBlock(String name, String typeName)
		{
			super(name);
			this.typeName = typeName;
		}
		
		public void onElement(String elemName, Attributes attrs) throws SAXException
		{
		}
		
		public String getTypeName()
		{
			return typeName;
		}
	}
	
	/**
	 * startValue is the initial marking, id is the bit index in the masks, and callback is used
	 * only for input events.
	 */
	private class PositionInfo
	{
		public final boolean startValue;
		/**
		 * Not final because SmBlock.postProcessing renumbers positions after all input events.
		 */
		public int id;
		public final String callback;
		
		public PositionInfo(boolean startValue, int id, String callback)
		{
			this.startValue = startValue;
			this.id = id;
			this.callback = callback;
		}
		
		/**
		 * Bit mask for this id, e.g. id 3 gives 8; the 64-entry limit in SmBlock keeps ids below
		 * 64, so each entry gets its own bit.
		 */
		public long getLong()
		{
			return 1L << id;
		}
	}
	
	private class SmBlock extends BaseBlock
	{
		/**
		 * Not final: postProcessing replaces it with a map that also holds the input events.
		 */
		public Map<String, PositionInfo> positions = new LinkedHashMap<String, PositionInfo>();
		public final Map<String, PositionInfo> inEvents = new LinkedHashMap<String, PositionInfo>();
		public final Map<String, TransBlock> transitions = new LinkedHashMap<String, TransBlock>();
		/**
		 * lastPositionId counts positions and input events together and is the size of the
		 * generated pos2name array; lastEventId counts input events only.
		 */
		public int lastPositionId = 0;
		public int lastEventId = 0;
		
		public SmBlock(Attributes attrs) throws SAXException
		{
			super(getAttrAsIdentifier(attrs, "name", false));
			// Stores the machine name on the outer generator so parser messages can name it.
			SMGenerator.this.smName = this.name;
		}
		
		public void onElement(String elemName, Attributes attrs) throws SAXException
		{
			// A value attribute of "1"/"true" marks the position as initially set; "0"/"false" or
			// no attribute leaves it clear, and anything else is rejected.
			if (elemName.equalsIgnoreCase("position") || elemName.equalsIgnoreCase("pos"))
			{
				final String name = getAttrAsIdentifier(attrs, "name", false);
				final String val = attrs.getValue("value");
				boolean isFired = false;
				if (val != null)
				{
					if (val.equals("1") || val.equalsIgnoreCase("true"))
						isFired = true;
					else if (val.equals("0") || val.equalsIgnoreCase("false"))
						isFired = false;
					else
						throw new SAXException("Unknown value: '" + val + "' for position " + name);
				}
				final Block b = new DummyBlock(name, "POSITION");
				// Both positions and input events count toward this limit, since both end up as
				// bits of one long.
				if (lastPositionId >= 64)
					throw new SAXException(b + " - number of positions exeeded maximum (64 positions)");
				if (positions.containsKey(name))
					throw new SAXException(b + " - position already exist");
				// Names must be unique across positions and input events because both become
				// static int fields and pos2name/name2pos entries of the same generated class.
				if (inEvents.containsKey(name))
					throw new SAXException(b + " - input event with such name already exist");
				// Provisional id in declaration order; postProcessing shifts it up by the number
				// of input events when any exist.
				positions.put(name, new PositionInfo(isFired, lastPositionId, null));
				lastPositionId++;
				if (log.isTraceEnabled())
					log.trace(info() + "new position - " + b);
				// Pushed so the matching end tag has a block to pop and any nested element is
				// rejected.
				stack.push(b);
			}
			else if (elemName.equalsIgnoreCase("event") || elemName.equalsIgnoreCase("input-event"))
			{
				final String name = getAttrAsIdentifier(attrs, "name", false);
				// The callback is optional; a present one must be a public void method taking (SM,
				// Object).
				final String callback = getAttrAsIdentifier(attrs, "callback", true);
				final Block b = new DummyBlock(name, "EVENT");
				checkInputEventCallbackMethod(callback, b);
				if (lastPositionId >= 64)
					throw new SAXException(b + " - number of positions exeeded maximum (64 positions)");
				if (inEvents.containsKey(name))
					throw new SAXException(b + " - input event already exist");
				if (positions.containsKey(name))
					throw new SAXException(b + " - position with such name already exist");
				// Input events get ids 0, 1, 2... in declaration order; these ids are never
				// changed later, which processInputEvent relies on.
				inEvents.put(name, new PositionInfo(false, lastEventId, callback));
				lastPositionId++;
				lastEventId++;
				if (log.isTraceEnabled())
					log.trace(info() + "new input event - " + b);
				stack.push(b);
			}
			else if (elemName.equalsIgnoreCase("transition"))
			{
				// The transition constructor already validates its name and optional boolean
				// callback.
				final TransBlock b = new TransBlock(attrs, this);
				if (transitions.containsKey(b.name))
					throw new SAXException(b + " - transition already exist");
				if (log.isTraceEnabled())
					log.trace(info() + "new transition - " + b);
				transitions.put(b.name, b);
				stack.push(b);
			}
			else
			{
				throw new SAXException("Unexpected element: " + elemName);
			}
		}
		
		public String getTypeName()
		{
			return "SM";
		}
		
		/**
		 * When input events exist, they keep ids 0..E-1 and positions are renumbered from E in
		 * declaration order; the rebuilt map lists events first, then positions. Example:
		 * positions a(0), b(1) and event e(0) become e=0, a=1, b=2. The map then holds the events
		 * too, so TransBlock.getIns can find an input event by name. Must run before generate,
		 * which reads these ids.
		 */
		public void postProcessing() throws SAXException
		{
			if(!inEvents.isEmpty())
			{
				final Map<String, PositionInfo> m = new LinkedHashMap<String, PositionInfo>();
				m.putAll(inEvents);
				int count = lastEventId;
				for(PositionInfo p : positions.values())
				{
					p.id = count;
					count++;
				}
				m.putAll(positions);
				positions = m;
			}
		}
		
		@SuppressWarnings("unchecked")
		public void generate() throws SAXException
		{
			final String ownerClassName;
			final String className;
			// A package ending in '$' nests the class: "com.x.Outer$" with name "Foo" gives class
			// "com.x.Outer$Foo" and owner "Outer", taken after the last '$' or '.' of
			// "com.x.Outer". Otherwise the class is "pkg.Foo", or just "Foo" when there is no
			// package.
			if (pkgName != null && pkgName.length() != 0)
			{
				final char last = pkgName.charAt(pkgName.length() - 1);
				if (last == '$')
				{
					className = pkgName + name;
					final String s = pkgName.substring(0, pkgName.length() - 1);
					int pos = s.lastIndexOf('$');
					if (pos == -1)
					{
						pos = s.lastIndexOf('.');
						if (pos == -1) throw new SAXException("Incorrect package name - \"" + pkgName + '"');
					}
					ownerClassName = s.substring(pos + 1);
					if (ownerClassName.length() == 0) throw new SAXException("Incorrect package name - \"" + pkgName + '"');
				}
				else if (last == '$')
				{
					className = pkgName + name;
					ownerClassName = null;
				}
				else
				{
					className = pkgName + '.' + name;
					ownerClassName = null;
				}
			}
			else
			{
				className = name;
				ownerClassName = null;
			}
			// ASM takes internal names with '/' instead of '.'.
			final String intClassName = className.replace('.','/');
			final String callbackClassName = callbackClass.getName().replace('.','/');
			// With flag 0, ASM computes no stack sizes, so every visitMaxs below must match its
			// instructions by hand; class version 49 needs no stack-map frames.
			final ClassWriter cw = new ClassWriter(0);
			cw.visit(49 /*V1_5*/ , ACC_PUBLIC + ACC_FINAL + ACC_SUPER, intClassName, null, "com/syratec/sm/SM", null);
			if (ownerClassName != null)
				cw.visitInnerClass(intClassName, ownerClassName, name, ACC_PUBLIC + ACC_FINAL + ACC_STATIC);
			// Declares each transition's nested class name, intClassName$transName, in the
			// InnerClasses attribute.
			for(String transName : transitions.keySet())
				cw.visitInnerClass(intClassName + '$' + transName, intClassName, transName, ACC_PRIVATE + ACC_FINAL + ACC_STATIC);
			cw.visitInnerClass("com/syratec/sm/SM$Transition", "com/syratec/sm/SM", "Transition", ACC_PROTECTED + ACC_STATIC);
			
			cw.visitField(ACC_PRIVATE + ACC_FINAL + ACC_STATIC, "log", "L" + LOGGER_NAME + ';', null, null);
			// initPositions ORs the masks of initially set entries, e.g. a at id 1 and c at id 3
			// set give 0b1010 = 10. Each entry also becomes a static final int constant holding
			// its id.
			long initPositions = 0L;
			for (Map.Entry<String, PositionInfo> e : positions.entrySet())
			{
				final PositionInfo pos = e.getValue();
				if(pos.startValue)
					initPositions |= pos.getLong();
				cw.visitField(ACC_PRIVATE + ACC_FINAL + ACC_STATIC, e.getKey(), "I", null, pos.id);
			}
			cw.visitField(ACC_PRIVATE + ACC_FINAL + ACC_STATIC, "pos2name", "[Ljava/lang/String;", null, null);
			cw.visitField(ACC_PRIVATE + ACC_FINAL + ACC_STATIC, "name2pos", "Ljava/util/Map;", null, null);
			cw.visitField(ACC_PRIVATE + ACC_FINAL + ACC_STATIC, "transitions", "[Lcom/syratec/sm/SM$Transition;", null, null);
			
			// Constructor
			MethodVisitor mv = cw.visitMethod(ACC_PUBLIC, "<init>", "(L" + callbackClassName + ";Ljava/util/concurrent/locks/Lock;Ljava/lang/Object;)V", null, null);
			// Forwards (callback, Lock, Object) to SM(long, Object, Lock, Object) with the initial
			// mask first; max stack 6 is this, the two-slot long and three references.
			mv.visitVarInsn(ALOAD, 0);
			mv.visitLdcInsn(new Long(initPositions));
			mv.visitVarInsn(ALOAD, 1);
			mv.visitVarInsn(ALOAD, 2);
			mv.visitVarInsn(ALOAD, 3);
			mv.visitMethodInsn(INVOKESPECIAL, "com/syratec/sm/SM", "<init>", "(JLjava/lang/Object;Ljava/util/concurrent/locks/Lock;Ljava/lang/Object;)V");
			mv.visitInsn(RETURN);
			mv.visitMaxs(6, 4);
			
			// getLogger()
			mv = cw.visitMethod(ACC_PUBLIC + ACC_FINAL, "getLogger", "()L" + LOGGER_NAME + ';', null, null);
			mv.visitFieldInsn(GETSTATIC, intClassName, "log", "L" + LOGGER_NAME + ';');
			mv.visitInsn(ARETURN);
			mv.visitMaxs(1, 1);

			// getName()
			mv = cw.visitMethod(ACC_PUBLIC + ACC_FINAL, "getName", "()Ljava/lang/String;", null, null);
			mv.visitLdcInsn(name);
			mv.visitInsn(ARETURN);
			mv.visitMaxs(1, 1);

			// getPositionMap()
			mv = cw.visitMethod(ACC_PROTECTED + ACC_FINAL, "getPositionMap", "()Ljava/util/Map;", null, null);
			mv.visitFieldInsn(GETSTATIC, intClassName, "name2pos", "Ljava/util/Map;");
			mv.visitInsn(ARETURN);
			mv.visitMaxs(1, 1);

			// getPositionName()
			mv = cw.visitMethod(ACC_PROTECTED + ACC_FINAL, "getPositionName", "(I)Ljava/lang/String;", null, null);
			// Returns pos2name[id] for the id in local 1.
			mv.visitFieldInsn(GETSTATIC, intClassName, "pos2name", "[Ljava/lang/String;");
			mv.visitVarInsn(ILOAD, 1);
			mv.visitInsn(AALOAD);
			mv.visitInsn(ARETURN);
			mv.visitMaxs(2, 2);
			
			// getTransitions()
			mv = cw.visitMethod(ACC_PROTECTED + ACC_FINAL, "getTransitions", "()[Lcom/syratec/sm/SM$Transition;", null, null);
			mv.visitFieldInsn(GETSTATIC, intClassName, "transitions", "[Lcom/syratec/sm/SM$Transition;");
			mv.visitInsn(ARETURN);
			mv.visitMaxs(1, 1);
			
			// processInputEvent is emitted only when at least one input event has a callback;
			// labels are filled in event declaration order, which equals event id order.
			if(!inEvents.isEmpty())
			{
				final int num = inEvents.size();
				final Label[] labels = new Label[num];
				final Label defaultLabel = new Label();
				int i = 0;
				int withCallbacks = 0;
				for(final PositionInfo p : inEvents.values())
				{
					if(p.callback == null)
						labels[i] = defaultLabel;
					else
					{
						labels[i] = new Label();
						withCallbacks++;
					}
					i++;
				}
				if(withCallbacks > 0)
				{
					mv = cw.visitMethod(ACC_PROTECTED + ACC_FINAL, "processInputEvent", "(ILjava/lang/Object;)V", null, new String[] {"java/lang/Exception"});
					mv.visitVarInsn(ALOAD, 0);
					mv.visitFieldInsn(GETFIELD, intClassName, "callbackObject", "Ljava/lang/Object;");
					// Reads the callbackObject field inherited from SM and casts it once into
					// local 3 for all cases.
					mv.visitTypeInsn(CHECKCAST, callbackClassName);
					mv.visitVarInsn(ASTORE, 3);
					mv.visitVarInsn(ILOAD, 1);
					// tableswitch over ids 0..num-1; events without a callback and any id outside
					// that range jump to defaultLabel, which just returns.
					mv.visitTableSwitchInsn(0, num - 1, defaultLabel, labels);
					for(final PositionInfo p : inEvents.values())
					{
						if(p.callback != null)
						{
							mv.visitLabel(labels[p.id]);
							mv.visitVarInsn(ALOAD, 3);
							mv.visitVarInsn(ALOAD, 0);
							mv.visitVarInsn(ALOAD, 2);
							// Calls callback(sm, argument), then jumps to the shared return; max
							// stack 3 is the callback, this and the argument.
							mv.visitMethodInsn(INVOKEVIRTUAL, callbackClassName, p.callback, "(Lcom/syratec/sm/SM;Ljava/lang/Object;)V");
							mv.visitJumpInsn(GOTO, defaultLabel);
						}
					}

					mv.visitLabel(defaultLabel);
					mv.visitInsn(RETURN);
					mv.visitMaxs(3, 4);
				}
			}
			
			// Static constructor
			mv = cw.visitMethod(ACC_STATIC, "<clinit>", "()V", null, null);
			// Static initialiser: sets log, then builds pos2name indexed by id, sized by
			// lastPositionId, which counts positions and input events alike.
			mv.visitLdcInsn(Type.getType("L" + intClassName + ';'));
			mv.visitMethodInsn(INVOKESTATIC, LOGGER_NAME, "getLogger", "(Ljava/lang/Class;)L" + LOGGER_NAME + ';');
			mv.visitFieldInsn(PUTSTATIC, intClassName, "log", "L" + LOGGER_NAME + ';');
			visitConst(mv, lastPositionId);
			mv.visitTypeInsn(ANEWARRAY, "java/lang/String");
			for(final Map.Entry<String, PositionInfo> e : positions.entrySet())
			{
				mv.visitInsn(DUP);	
				visitConst(mv, e.getValue().id);	
				mv.visitLdcInsn(e.getKey());
				mv.visitInsn(AASTORE);
			}
			mv.visitFieldInsn(PUTSTATIC, intClassName, "pos2name", "[Ljava/lang/String;");
			// The transitions array holds one instance per transition in declaration order.
			visitConst(mv, transitions.size());
			mv.visitTypeInsn(ANEWARRAY, "com/syratec/sm/SM$Transition");
			int i = 0;
			for(String transName : transitions.keySet())
			{
				final String intTransName = intClassName + '$' + transName;  
				// Stack is array, array, index, new object, object, which is why the initialiser's
				// max stack is 5.
				mv.visitInsn(DUP);	
				visitConst(mv, i);	
				mv.visitTypeInsn(NEW, intTransName);
				mv.visitInsn(DUP);
				mv.visitMethodInsn(INVOKESPECIAL, intTransName, "<init>", "()V");
				mv.visitInsn(AASTORE);
				i++;
			}
			mv.visitFieldInsn(PUTSTATIC, intClassName, "transitions", "[Lcom/syratec/sm/SM$Transition;");
            // name2pos maps each position or event name to its boxed id.
            mv.visitTypeInsn(NEW, "java/util/HashMap");
            mv.visitInsn(DUP);
            mv.visitMethodInsn(INVOKESPECIAL, "java/util/HashMap", "<init>", "()V");
            mv.visitFieldInsn(PUTSTATIC, intClassName, "name2pos", "Ljava/util/Map;");
			for(final Map.Entry<String, PositionInfo> e : positions.entrySet())
			{
				mv.visitFieldInsn(GETSTATIC, intClassName, "name2pos", "Ljava/util/Map;");
				mv.visitLdcInsn(e.getKey());
				visitConst(mv, e.getValue().id);	
				mv.visitMethodInsn(INVOKESTATIC, "java/lang/Integer", "valueOf", "(I)Ljava/lang/Integer;");
				mv.visitMethodInsn(INVOKEINTERFACE, "java/util/Map", "put", "(Ljava/lang/Object;Ljava/lang/Object;)Ljava/lang/Object;");
				mv.visitInsn(POP);
			}
			mv.visitInsn(RETURN);
			mv.visitMaxs(5, 0);
			cw.visitEnd();
			// The bytes are taken before the transition classes are generated; those nested
			// classes, and their alternatives, are defined in the loader before this outer class.
			final byte[] classBytes = cw.toByteArray();
			for(final TransBlock trans : transitions.values())
				trans.generate(className, intClassName, callbackClassName, 0);
            sm = (Class<SM>) classLoader.defineClass(className, classBytes);
            log.info("<" + name + "> Generated class " + className);
		}
	}
	
	/**
	 * Alternative branch of a transition with its own output positions, output events and an
	 * optional guard callback boolean(SM); TransBlock extends it with inputs and nested
	 * alternatives.
	 */
	private class AltBlock extends BaseBlock
	{
		public final Set<String> out = new LinkedHashSet<String>();
		public final Map<String, String> events = new LinkedHashMap<String, String>();
		public final SmBlock smBlock;
		public final String callback;
		
		public AltBlock(Attributes attrs, SmBlock smBlock) throws SAXException
		{
			super(getAttrAsIdentifier(attrs, "name", false));
			this.smBlock = smBlock;
			this.callback = getAttrAsIdentifier(attrs, "callback", true);
			checkBoolCallbackMethod(callback, this);
		}
		
		public void onElement(String elemName, Attributes attrs) throws SAXException
		{
			if (elemName.equalsIgnoreCase("out") || elemName.equalsIgnoreCase("output-position"))
			{
				final String name = getAttrAsIdentifier(attrs, "name", false);
				final Block b = new DummyBlock(name, "OUT");
				// Output positions must already be declared; at this point the positions map holds
				// no input events, so an input event cannot be an output.
				if(!smBlock.positions.containsKey(name))
					throw new SAXException(this + " - output position " + b + " does not defined");
				if (out.contains(name))
					throw new SAXException(b + " - " + getSimpleName() + " already has this position as output");
				out.add(name);
				if (log.isTraceEnabled())
					log.trace(info() + "new output position - " + b);
				stack.push(b);
			}
			else if (elemName.equalsIgnoreCase("event") || elemName.equalsIgnoreCase("output-event"))
			{
				final String name = getAttrAsIdentifier(attrs, "name", false);
				// Output events carry an optional void callback(SM); events without one are kept
				// but generate no call.
				final String callback = getAttrAsIdentifier(attrs, "callback", true);
				final Block b = new DummyBlock(name, "EVENT");
				checkVoidCallbackMethod(callback, b);
				if (events.containsKey(name))
					throw new SAXException(b + " - " + getSimpleName() + " already has this output event");
				events.put(name, callback);
				if (log.isTraceEnabled())
					log.trace(info() + "new output event - " + b);
				stack.push(b);
			}
			else
			{
				throw new SAXException("Unexpected element: " + elemName);
			}
		}
		
		public void generate(final String className, final String intClassName, final String callbackClassName, long inPositions) throws SAXException
		{
			// Runs first so a transition's alternative classes are defined before the transition
			// class itself.
			preGenerate(className, intClassName, callbackClassName);
			final String transName = name;
			// Alternatives are nested directly under the state-machine class as
			// intClassName$altName, like transitions.
			final String transClassName = intClassName + '$' + transName;
			ClassWriter cw = new ClassWriter(0);
			cw.visit(49 /*V1_5*/ , ACC_FINAL + ACC_SUPER, transClassName, null, "com/syratec/sm/SM$Transition", null);
			cw.visitInnerClass("com/syratec/sm/SM$Transition", "com/syratec/sm/SM", "Transition", ACC_PROTECTED + ACC_STATIC);
			cw.visitInnerClass(transClassName, intClassName, transName, ACC_PRIVATE + ACC_FINAL + ACC_STATIC);
	        
			// A nonzero inPositions means this is an alternative inheriting its transition's input
			// mask; e.g. a transition with inputs at ids 0 and 1 gives each alternative ins = 3.
			final long ins = inPositions == 0 ? getIns() : inPositions;
			final long outs = getOuts();
			cw.visitField(ACC_PRIVATE + ACC_FINAL + ACC_STATIC, "inPos", "J", null, new Long(ins));
			cw.visitField(ACC_PRIVATE + ACC_FINAL + ACC_STATIC, "outPos", "J", null, new Long(outs));
			cw.visitField(ACC_PRIVATE + ACC_FINAL + ACC_STATIC, "alts", "[Lcom/syratec/sm/SM$Transition;", null, null);
		
			// constructor
			MethodVisitor mv = cw.visitMethod(ACC_PUBLIC, "<init>", "()V", null, null);
			mv.visitVarInsn(ALOAD, 0);
			mv.visitLdcInsn(new Long(ins));
			mv.visitLdcInsn(new Long(outs));
			// Reads the static alts array, which the class's static initialiser has set before any
			// instance is built; max stack 6 is this, two longs and the array.
			mv.visitFieldInsn(GETSTATIC, transClassName, "alts", "[Lcom/syratec/sm/SM$Transition;");
			mv.visitMethodInsn(INVOKESPECIAL, "com/syratec/sm/SM$Transition", "<init>", "(JJ[Lcom/syratec/sm/SM$Transition;)V");
			mv.visitInsn(RETURN);
			mv.visitMaxs(6, 1);
			
			// process()
			if (callback != null)
			{
				// process is overridden only when a guard callback exists; it casts the context
				// object and returns the callback's boolean.
				mv = cw.visitMethod(ACC_PUBLIC + ACC_FINAL, "process", "(Lcom/syratec/sm/SM;Ljava/lang/Object;)Z", null, new String[] {"java/lang/Exception"});
				mv.visitVarInsn(ALOAD, 2);
				mv.visitTypeInsn(CHECKCAST, callbackClassName);
				mv.visitVarInsn(ALOAD, 1);
				mv.visitMethodInsn(INVOKEVIRTUAL, callbackClassName, callback, "(Lcom/syratec/sm/SM;)Z");
				mv.visitInsn(IRETURN);
				mv.visitMaxs(2, 3);
			}
			
			// processEvents()
			if(!events.isEmpty())
			{
				// processEvents is opened lazily at the first event with a callback, so no method
				// is emitted if none has one.
				boolean found = false;
				for (final Map.Entry<String, String> e : events.entrySet())
				{
					final String eventName = e.getKey();
					final String callbackName = e.getValue();
					if (callbackName != null)
					{
						if(!found)
						{
							found = true;
							mv = cw.visitMethod(ACC_PUBLIC + ACC_FINAL, "processEvents", "(Lcom/syratec/sm/SM;Ljava/lang/Object;)V", null, new String[] {"java/lang/Exception"});
							mv.visitVarInsn(ALOAD, 2);
							mv.visitTypeInsn(CHECKCAST, callbackClassName);
							mv.visitVarInsn(ASTORE, 3);
						}
						mv.visitVarInsn(ALOAD, 1);
						mv.visitLdcInsn(eventName);
						// For each event with a callback in declaration order,
						// SM.printOutputInfo(sm, eventName) runs before the callback itself.
						mv.visitMethodInsn(INVOKESTATIC, "com/syratec/sm/SM", "printOutputInfo", "(Lcom/syratec/sm/SM;Ljava/lang/String;)V");
						mv.visitVarInsn(ALOAD, 3);
						mv.visitVarInsn(ALOAD, 1);
						mv.visitMethodInsn(INVOKEVIRTUAL, callbackClassName, callbackName, "(Lcom/syratec/sm/SM;)V");
					}
				}
				if(found)
				{
					mv.visitInsn(RETURN);
					mv.visitMaxs(2, 4);
				}
			}
            
            // Static constructor
			mv = cw.visitMethod(ACC_STATIC, "<clinit>", "()V", null, null);
			generateAlternatives(intClassName, transClassName, mv);
			cw.visitEnd();
			final String clName = className + '$' + transName;
			classLoader.defineClass(clName, cw.toByteArray());
	        log.info("<" + smBlock.name + "> Generated class " + clName);
		}
		
		public void preGenerate(final String className, final String intClassName, final String callbackClassName) throws SAXException
		{
		}
		
		/**
		 * Default static initialiser: a plain alternative has no sub-alternatives, so alts stays
		 * null.
		 */
		public void generateAlternatives(final String intClassName, final String transClassName, MethodVisitor mv)
		{
			mv.visitInsn(ACONST_NULL);
			mv.visitFieldInsn(PUTSTATIC, transClassName, "alts", "[Lcom/syratec/sm/SM$Transition;");
			mv.visitInsn(RETURN);
			mv.visitMaxs(1, 0);
		}
		
		public long getIns() throws SAXException
		{
			return 0L;
		}
		
		/**
		 * OR of output masks using the renumbered ids, e.g. outputs at ids 2 and 3 give 12.
		 */
		public long getOuts() throws SAXException
		{
			long val = 0;
			for (final String outName : out)
			{
				final PositionInfo pos = smBlock.positions.get(outName);
				if(pos == null)
					throw new SAXException(this + ": output position \"" + outName + "\" not found in list of positions");
				val |= pos.getLong();
			}
			return val;
		}
		
		public String getTypeName()
		{
			return "ALT";
		}
		
		public String getSimpleName()
		{
			return "alternative";
		}
	}
	
	private class TransBlock extends AltBlock
	{
		public final Set<String> in = new LinkedHashSet<String>();
		public final Map<String, AltBlock> alts = new LinkedHashMap<String, AltBlock>();
		
		public TransBlock(Attributes attrs, SmBlock smBlock) throws SAXException
		{
			super(attrs, smBlock);
		}
		
		public void onElement(String elemName, Attributes attrs) throws SAXException
		{
			if (elemName.equalsIgnoreCase("in") || elemName.equalsIgnoreCase("input-position"))
			{
				final String name = getAttrAsIdentifier(attrs, "name", false);
				final Block b = new DummyBlock(name, "IN");
				// Inputs may name either a position or an input event; both end up with bits in
				// the input mask.
				if(!smBlock.positions.containsKey(name) && !smBlock.inEvents.containsKey(name))
					throw new SAXException(this + " - input position " + b + " does not exist");
				if (in.contains(name))
					throw new SAXException(b + " - " + getSimpleName() + " already has this position as input");
				in.add(name);
				if (log.isTraceEnabled())
					log.trace(info() + "new input position - " + b);
				stack.push(b);
			}
			else if (elemName.equalsIgnoreCase("alt") || elemName.equalsIgnoreCase("alternative"))
			{
				// Alternatives share the transition's state-machine block so they check outputs
				// against the same positions.
				final AltBlock b = new AltBlock(attrs, this.smBlock);
				if (alts.containsKey(b.name))
					throw new SAXException(b + " - alternative already exist");
				if (log.isTraceEnabled())
					log.trace(info() + "new alternative - " + b);
				alts.put(b.name, b);
				stack.push(b);
			}
			else
			{
				// Any other child is handled as an alternative element (out or event), giving the
				// transition its own outputs.
				super.onElement(elemName, attrs);
			}
		}
		
		public void preGenerate(final String className, final String intClassName, final String callbackClassName) throws SAXException
		{
			if (alts != null)
			{
				// The input mask is computed once and handed to every alternative.
				final long ins = getIns();
				for(final AltBlock a : alts.values())
					a.generate(className, intClassName, callbackClassName, ins);
			}
		}
		
		public void generateAlternatives(final String intClassName, final String transClassName, MethodVisitor mv)
		{
			if(alts == null)
				super.generateAlternatives(intClassName, transClassName, mv);
			else
			{
				// Builds the alts array with one instance per alternative in declaration order,
				// with the same five-entry stack shape as the outer transitions array.
				visitConst(mv, alts.size());
				mv.visitTypeInsn(ANEWARRAY, "com/syratec/sm/SM$Transition");
				int i = 0;
				for(String altName : alts.keySet())
				{
					final String intAltName = intClassName + '$' + altName;  
					mv.visitInsn(DUP);	
					visitConst(mv, i);	
					mv.visitTypeInsn(NEW, intAltName);
					mv.visitInsn(DUP);
					mv.visitMethodInsn(INVOKESPECIAL, intAltName, "<init>", "()V");
					mv.visitInsn(AASTORE);
					i++;
				}
				mv.visitFieldInsn(PUTSTATIC, transClassName, "alts", "[Lcom/syratec/sm/SM$Transition;");
				mv.visitInsn(RETURN);
				mv.visitMaxs(5, 0);
			}
		}
		
		public long getIns() throws SAXException
		{
			long val = 0;
			for (String inName : in)
			{
				// Input events are found here only because postProcessing merged them into
				// positions.
				final PositionInfo pos = smBlock.positions.get(inName);
				if(pos == null)
					throw new SAXException(this + ": input position \"" + inName + "\" not found in list of positions");
				val |= pos.getLong();
			}
			return val;
		}
		
		public String getTypeName()
		{
			return "TR";
		}
		
		public String getSimpleName()
		{
			return "transition";
		}
	}
	
	/**
	 * Disables external general and parameter entities on the factory before creating the parser.
	 */
	private SMGenerator(String pkgName, Class<?> callbackClass) throws ParserConfigurationException, SAXException
	{
		this.pkgName = pkgName;
		this.callbackClass = callbackClass;
		final SAXParserFactory factory = SAXParserFactory.newInstance();
		// external entities are not resolved
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		this.parser = factory.newSAXParser();
	}
	
	public static Class<SM> generate(String pkgName, Class<?> callbackClass, InputStream in) throws ParserConfigurationException, SAXException, IOException
	{
		// A fresh generator per call, so the stack, smName and result are never shared between
		// parses.
		final SMGenerator generator = new SMGenerator(pkgName, callbackClass);
		generator.parser.parse(in, generator);
		return generator.sm;
	}
	
	public static Class<SM> generate(String pkgName, Class<?> callbackClass, String uri) throws ParserConfigurationException, SAXException, IOException
	{
		if(uri.startsWith("res://"))
		{
			String res = uri.substring(6);
			if(!res.startsWith("/"))
				res = "/" + res;
			try (InputStream strm = SMGenerator.class.getResourceAsStream(res))
			{
				if(strm == null)
					throw new IOException("Resource not found: \"" + res + '"');
				return generate(pkgName, callbackClass, strm);
			}
		}
		final SMGenerator generator = new SMGenerator(pkgName, callbackClass);
		generator.parser.parse(uri, generator);
		return generator.sm;
	}
	
	public static Class<SM> generate(String pkgName, Class<?> callbackClass, File file) throws ParserConfigurationException, SAXException, IOException
	{
		final SMGenerator generator = new SMGenerator(pkgName, callbackClass);
		generator.parser.parse(file, generator);
		return generator.sm;
	}
	
	/**
	 * Dotted path of open blocks, e.g. SM[m].TR[t].ALT[a], used as context in trace logs.
	 */
	public String toString()
	{
		final StringBuilder s = new StringBuilder(256);
		for(int i = 0; i < stack.size(); i++)
		{
			Block b = stack.elementAt(i);
			if(b != null)
			{
				if(i != 0)
					s.append('.');
				s.append(b.getTypeName());
				s.append('[');
				s.append(b.getName());
				s.append(']');
			}
		}
		return s.toString();
	}

	private String info()
	{
		String s = toString();
		// Adds the ": " separator only when some block is open.
		return s.length() > 0 ? s + ": " : s;
	}

	@Override
	public void startDocument() throws SAXException
	{
	}

	@Override
	public void endDocument() throws SAXException
	{
	}

	/**
	 * Values become field, class and method names in bytecode, so only ASCII letters, underscore
	 * and non-leading digits pass: "a1_b" is accepted, "1a" and "a-b" are rejected. With
	 * allowEmpty, a missing or empty attribute yields null instead of an error.
	 */
	private static String getAttrAsIdentifier(Attributes attrs, String attrName, boolean allowEmpty) throws SAXException
	{
		final String val = attrs.getValue("", attrName);
		if(val == null)
		{
			if(!allowEmpty)
				throw new SAXException("unable to find attribute \"" + attrName + '"');
			return null;
		}
		if (val.length() == 0)
		{
			if(!allowEmpty)
				throw new SAXException("empty attribute \"" + attrName + '"');
			return null;
		}
		final char[] chars = val.toCharArray();
		for (int i = 0; i < chars.length; i++)
		{
			final char c = chars[i];
			if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z'))
				continue;
			if (c >= '0' && c <= '9' && i != 0)
				continue;
			if (c == '_')
				continue;
			throw new SAXException("invalid symbol in attribute \"" + attrName + "\" - '" + c + '\'');
		}
		return val;
	}

	/**
	 * ICONST_0..5 for 0 to 5, otherwise BIPUSH, whose operand is a signed byte, so values must lie
	 * in -128..127.
	 */
	private static void visitConst(MethodVisitor mv, int num)
	{
		switch(num)
		{
			case 0:
				mv.visitInsn(ICONST_0);
				break;
			case 1:
				mv.visitInsn(ICONST_1);
				break;
			case 2:
				mv.visitInsn(ICONST_2);
				break;
			case 3:
				mv.visitInsn(ICONST_3);
				break;
			case 4:
				mv.visitInsn(ICONST_4);
				break;
			case 5:
				mv.visitInsn(ICONST_5);
				break;
			default:
				mv.visitIntInsn(BIPUSH, num);
		}
	}
	
	private void checkInputEventCallbackMethod(String callback, Block b) throws SAXException
	{
		if(callback != null)
		{
			try
			{
				// getMethod finds public methods only, including inherited ones; a wrong return
				// type is raised as NoSuchMethodException so the catch wraps it with the same
				// message path.
				final Method m = callbackClass.getMethod(callback, SM.class, Object.class);
				if(m.getReturnType() != void.class)
					throw new NoSuchMethodException("Method " + callback + "(com.syratec.sm.SM, java.lang.Object) should have 'void' return value");
			}
			catch(Exception e)
			{
				throw new SAXException("Unable to find callback method " + callback + "(com.syratec.sm.SM) in callback class " + callbackClass.getName(), e);
			}
		}
	}

	private void checkVoidCallbackMethod(String callback, Block b) throws SAXException
	{
		if(callback != null)
		{
			try
			{
				final Method m = callbackClass.getMethod(callback, SM.class);
				if(m.getReturnType() != void.class)
					throw new NoSuchMethodException("Method " + callback + "(com.syratec.sm.SM) should have 'void' return value");
			}
			catch(Exception e)
			{
				throw new SAXException("Unable to find callback method " + callback + "(com.syratec.sm.SM) in callback class " + callbackClass.getName(), e);
			}
		}
	}

	private void checkBoolCallbackMethod(String callback, Block b) throws SAXException
	{
		if(callback != null)
		{
			try
			{
				// Guard callbacks must return boolean because the generated process method returns
				// the value directly with IRETURN.
				final Method m = callbackClass.getMethod(callback, SM.class);
				if(m.getReturnType() != boolean.class)
					throw new NoSuchMethodException("Method " + callback + "(com.syratec.sm.SM) should have 'boolean' return value");
			}
			catch(Exception e)
			{
				throw new SAXException("Unable to find callback method " + callback + "(com.syratec.sm.SM) in callback class " + callbackClass.getName(), e);
			}
		}
	}
	
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
	{
		try
		{
			// The first element must be "sm" in any letter case; every later element goes to the
			// block on top.
			if (stack.empty())
			{
				if (!qName.equalsIgnoreCase("sm"))
					throw new SAXException("unknown element: " + qName);
				stack.push(new SmBlock(attributes));
			}
			else
			{
				final Block b = stack.peek();
				if(b instanceof DummyBlock)
					throw new SAXException(b + " should be closed before start new elements");
				stack.peek().onElement(qName, attributes);
			}
		}
		catch (SAXException e)
		{
			// Reports the line of the failing element before rethrowing, so parse errors are
			// located.
			System.err.println("SAXException at line " + locator.getLineNumber());
			throw e;
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException
	{
		if (!stack.empty())
		{
			// Each start tag pushed exactly one block, so this pop matches the closing tag.
			final Block block = stack.pop();
			if (stack.empty())
			{
				// When the stack empties, the popped block is the root; renumbering must run
				// before generation because generation reads the ids.
				if (block instanceof SmBlock)
				{
					SmBlock smBlock = (SmBlock) block;
					smBlock.postProcessing();
					smBlock.generate();
				}
				else
				{
					throw new SAXException("unexpected end of document");
				}
			}
		}
		else
		{
			throw new SAXException("stack is empty but element is still active: " + localName);
		}
	}
	
	public void warning(SAXParseException e) throws SAXException 
	{
		log.warn(makeMessageString("[Warning] ", e));
	}

	/**
	 * Errors and fatal errors are rethrown to stop the parse; warnings are only logged.
	 */
	public void error(SAXParseException e) throws SAXException 
	{
		log.warn(makeMessageString("[Error] ", e));
		throw e;
	}

	public void fatalError(SAXParseException e) throws SAXException 
	{
		log.warn(makeMessageString("[Fatal Error] ", e));
		throw e;
	}
	
	private String makeMessageString(String prefix, SAXParseException e)
	{
		final StringBuilder s = new StringBuilder(256);
		s.append(prefix);
		final String systemId = e.getSystemId();
		if(systemId != null)
		{
			// Only the last path segment of the system id is kept, giving e.g. "[Error]
			// a.xml:12:5: message".
			int pos = systemId.lastIndexOf('/');
			s.append(pos == -1 ? systemId : systemId.substring(pos + 1));
			s.append(':');
		}
		else if(smName != null)
		{
			s.append(smName);
			s.append(':');
		}
		s.append(e.getLineNumber());
		s.append(':');
		s.append(e.getColumnNumber());
		s.append(": ");
		s.append(e.getMessage());
		return s.toString();
	}
	
	@Override
	public void setDocumentLocator(Locator locator)
	{
		this.locator = locator;
	}
}
