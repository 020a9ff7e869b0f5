/*
 * Converts IVR script XML to and from IVRScript objects through JAXB. On load, the XML first
 * passes through an XSLT stylesheet that is read once from the classpath when the class
 * initialises. The base class then unmarshals it with a marshaller that getInstance builds around
 * a fresh version controller. afterUnmarshalling links each module back to its script and
 * refreshes the attributes of external contact field variables. Saving goes through one shared
 * instance backed by a plain marshaller with no version handling, and every instance shares one
 * lazily built JAXB context listing all bindable classes.
 */
package com.syratec.ivr.common;

import com.syratec.cc.interfaces.IvrScriptValue;
import com.syratec.ivr.common.media.AbstractTextPrompt;
import com.syratec.ivr.common.media.CompoundPrompt;
import com.syratec.ivr.common.media.EwtAnnouncementItem;
import com.syratec.ivr.common.media.FilePrompt;
import com.syratec.ivr.common.media.FilePromptData;
import com.syratec.ivr.common.media.ImagePrompt;
import com.syratec.ivr.common.media.MultiLanguageMenuPrompt;
import com.syratec.ivr.common.media.MultiLanguagesEwtAnnouncement;
import com.syratec.ivr.common.media.MultiLanguagesMenuChoiceItem;
import com.syratec.ivr.common.media.MultiLanguagesPrompt;
import com.syratec.ivr.common.media.MultiLanguagesPromptItem;
import com.syratec.ivr.common.media.MultiLanguagesVivrPromptItem;
import com.syratec.ivr.common.media.PausePrompt;
import com.syratec.ivr.common.media.PromptMapXMLAdapter;
import com.syratec.ivr.common.media.SimpleTextPromptItem;
import com.syratec.ivr.common.media.TTSPrompt;
import com.syratec.ivr.common.media.VivrPrompt;
import com.syratec.ivr.common.speechreco.Alphanum;
import com.syratec.ivr.common.speechreco.BuiltinGrammar;
import com.syratec.ivr.common.speechreco.Ccexpdate;
import com.syratec.ivr.common.speechreco.Creditcard;
import com.syratec.ivr.common.speechreco.Currency;
import com.syratec.ivr.common.speechreco.Date;
import com.syratec.ivr.common.speechreco.Digits;
import com.syratec.ivr.common.speechreco.DoubleProperty;
import com.syratec.ivr.common.speechreco.External;
import com.syratec.ivr.common.speechreco.IntNumber;
import com.syratec.ivr.common.speechreco.IntProperty;
import com.syratec.ivr.common.speechreco.ListProperty;
import com.syratec.ivr.common.speechreco.MultiListProperty;
import com.syratec.ivr.common.speechreco.Phone;
import com.syratec.ivr.common.speechreco.Socialsecurity;
import com.syratec.ivr.common.speechreco.StringProperty;
import com.syratec.ivr.common.speechreco.Time;
import com.syratec.ivr.common.speechreco.ZipCode;
import com.syratec.ivr.modules.AgentTransfer;
import com.syratec.ivr.modules.AnswerMachine;
import com.syratec.ivr.modules.CRMUpdate;
import com.syratec.ivr.modules.CampaignTransfer;
import com.syratec.ivr.modules.Case;
import com.syratec.ivr.modules.Conference;
import com.syratec.ivr.modules.ExtensionTransfer;
import com.syratec.ivr.modules.ForeignScript;
import com.syratec.ivr.modules.GetDigits;
import com.syratec.ivr.modules.Hangup;
import com.syratec.ivr.modules.IfElse;
import com.syratec.ivr.modules.IncomingCall;
import com.syratec.ivr.modules.Input;
import com.syratec.ivr.modules.Iterator;
import com.syratec.ivr.modules.IvaTransfer;
import com.syratec.ivr.modules.Language;
import com.syratec.ivr.modules.LookupCRMRecord;
import com.syratec.ivr.modules.Menu;
import com.syratec.ivr.modules.Play;
import com.syratec.ivr.modules.Query;
import com.syratec.ivr.modules.Recording;
import com.syratec.ivr.modules.SetDNC;
import com.syratec.ivr.modules.SetVariable;
import com.syratec.ivr.modules.SkillTransfer;
import com.syratec.ivr.modules.StartOnHangup;
import com.syratec.ivr.modules.SystemInfo;
import com.syratec.ivr.modules.SystemUpdate;
import com.syratec.ivr.modules.ThirdPartyTransfer;
import com.syratec.ivr.modules.VoiceMailTransfer;
import com.syratec.ivr.modules.data.AgentTransferModuleData;
import com.syratec.ivr.modules.data.CRMUpdateModuleData;
import com.syratec.ivr.modules.data.ConferenceModuleData;
import com.syratec.ivr.modules.data.ConfirmDialogData;
import com.syratec.ivr.modules.data.IncomingCallModuleData;
import com.syratec.ivr.modules.data.InputModuleData;
import com.syratec.ivr.modules.data.IteratorModuleData;
import com.syratec.ivr.modules.data.IvaTransferModuleData;
import com.syratec.ivr.modules.data.LanguageModuleData;
import com.syratec.ivr.modules.data.LookupCRMRecordModuleData;
import com.syratec.ivr.modules.data.MenuModuleData;
import com.syratec.ivr.modules.data.QueryData;
import com.syratec.ivr.modules.data.RecognizeParameters;
import com.syratec.ivr.modules.data.RecordingData;
import com.syratec.ivr.modules.data.ResponseInfo;
import com.syratec.ivr.modules.data.SkillTransferAnnouncementItem;
import com.syratec.ivr.modules.data.SkillTransferModuleData;
import com.syratec.ivr.modules.data.SystemInfoModuleData;
import com.syratec.ivr.modules.data.SystemUpdateData;
import com.syratec.ivr.variables.ConstantStringVariable;
import com.syratec.ivr.variables.CurrencyEuroValue;
import com.syratec.ivr.variables.CurrencyPoundValue;
import com.syratec.ivr.variables.CurrencyValue;
import com.syratec.ivr.variables.CurrentDateVariable;
import com.syratec.ivr.variables.CurrentDayVariable;
import com.syratec.ivr.variables.CurrentTimeVariable;
import com.syratec.ivr.variables.DateValue;
import com.syratec.ivr.variables.ErrorCodeValue;
import com.syratec.ivr.variables.IntegerValue;
import com.syratec.ivr.variables.KVListValue;
import com.syratec.ivr.variables.NumericValue;
import com.syratec.ivr.variables.Signature;
import com.syratec.ivr.variables.StringValue;
import com.syratec.ivr.variables.TimeValue;
import com.syratec.ivr.variables.Value;
import com.syratec.ivr.variables.Variable;
import com.syratec.ivr.variables.functions.JSSignature;
import com.syratec.jaxb.JaxbSerializerBase;
import com.syratec.jaxb.SimpleMarshaller;
import com.syratec.jaxb.VersionedObjectMarshaller;
import com.syratec.util.FileUtils;
import com.syratec.util.Logger;
import com.syratec.util.StrUtils;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.URL;

import javax.xml.XMLConstants;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

public class IVRSerializer extends JaxbSerializerBase<IVRScript> {
    private static final Logger LOG = new Logger(IVRSerializer.class);

	/**
	 * Stays null until the first createContext call builds it, then is reused by every instance.
	 */
	private static JAXBContext CONTEXT;

	/**
	 * Backs marshalScript; it wraps SimpleMarshaller, so output never passes through the version
	 * controller.
	 */
	private static final IVRSerializer INSTANCE_WITHOUT_VERSION = new IVRSerializer();
	private static final String XSLT_FILE_NAME = "resources/ivr/version_corrector.xslt";
	/**
	 * Stays null if the resource is missing or cannot be read; applyTransformation then returns
	 * input XML unchanged after logging a warning.
	 */
	private static String XSLT_FILE_CONTENTS = null;

	static {
      // Any failure is logged and swallowed, so class initialisation still succeeds and the
      // serializer works without the stylesheet.
      try {
          URL xsltResource = IVRSerializer.class.getClassLoader().getResource(XSLT_FILE_NAME);
          if (null == xsltResource)
              throw new IOException("Cannot find resource:" + XSLT_FILE_NAME);
          InputStream xsltInputStream = xsltResource.openStream();
          XSLT_FILE_CONTENTS = new String(FileUtils.loadFile(xsltInputStream));
      } catch (Exception e) {
          LOG.error("Failed to load XSLT transformation file contents due to Exception:");
          LOG.info(e);
      }
	}

    public static IVRSerializer getInstance() {
        // Each call creates a new controller, whose detected version and list of objects to
        // correct are per-instance state that nothing clears, so separate serializers keep loads
        // from sharing that state.
        return new IVRSerializer(VersionedObjectMarshaller.createInstance(IvrLoadVersionController.createInstance()));
    }

	private IVRSerializer() {
		super(SimpleMarshaller.getInstance());
	}

    private IVRSerializer(VersionedObjectMarshaller versionedObjectMarshaller) {
        super(versionedObjectMarshaller);
    }

	@Override
    protected IVRScript afterUnmarshalling(Object oElement) throws JAXBException {
		if (oElement instanceof IVRScript) {
			IVRScript script = (IVRScript)oElement;
			
			// set parent script refs
			for (Module module : script.getAllModules())
				module.setScript(script);
			
			// set proper ext.contact fields attributes
			script.updateExtContactFieldsVariableAttributes();
			
			return (IVRScript)oElement;
		}
		else
			throw new JAXBException("Could not deserialize IVR script. Object returned by unmarshaller is not IVRScript");
	}

    @Override
    public JAXBContext getContext() throws JAXBException {
        // Delegates to the static lazily built context, so all instances share one JAXBContext.
        return createContext();
    }

    /**
     * Takes the XML from data1. Null or empty data fails early with a ScriptException naming the
     * script, its id and whether data1 was null. JAXB errors are wrapped in a ScriptException
     * carrying the script name, while RuntimeExceptions from the transformation step pass through
     * unwrapped.
     */
    public IVRScript unmarshall(IvrScriptValue ivrScript) throws ScriptException {
        String xml = ivrScript.getData1();
        if (StrUtils.isEmpty(xml)) {
            throw new ScriptException("IVR script is empty: name=" + ivrScript.getName() + ", id=" + ivrScript.getId() +
                                             " data1 is "+ ((ivrScript.getData1() == null) ? "NULL" : "NOT NULL"),
                                      ivrScript.getName());
        }

        try {
            return unmarshall(xml);
        } catch (JAXBException e) {
            throw new ScriptException("Error while IVR script unmarshalling", e, ivrScript.getName());
        }
    }

	@Override
	public IVRScript unmarshall(String xmlString) throws JAXBException{
		// The stylesheet runs on the raw text before JAXB parses it, so it can rewrite older XML
		// into a shape the current classes accept.
		return super.unmarshall(applyTransformation(xmlString));
	}

	/**
	 * Compiles a new TransformerFactory and Transformer from the stylesheet text on every call;
	 * nothing is cached between calls.
	 */
	private String applyTransformation(String xmlString) {
	    if (XSLT_FILE_CONTENTS == null) {
	        LOG.warn("Skip IVR transformation on unmarshall");
	        return xmlString;
	    }

		try {
            TransformerFactory transformerFactory = TransformerFactory.newInstance();
            // do not resolve external DTDs referenced by the script data
            transformerFactory.setAttribute(XMLConstants.ACCESS_EXTERNAL_DTD, "");
            Transformer transformer = transformerFactory.newTransformer(new StreamSource(new StringReader(XSLT_FILE_CONTENTS)));
            // The input length is only an initial capacity for the writer; output of any size
            // still fits.
            StringWriter out = new StringWriter(xmlString.length());
            transformer.transform(new StreamSource(new StringReader(xmlString)), new StreamResult(out));
            return out.toString();
		} catch (TransformerConfigurationException tce) {
			throw new RuntimeException("Internal error with XSLT transformer configuration", tce);
		} catch (TransformerException te){
		    LOG.info(te);
			// The TransformerException is only logged and is not attached as the cause, so callers
			// see just this generic message.
			throw new RuntimeException("Internal error with transformer");
		}
	}
	
	/**
	 * Static entry for saving; it uses the shared SimpleMarshaller instance, and no XSLT is
	 * applied on output.
	 */
	public static String marshalScript(IVRScript ivrScript) throws JAXBException {
		return INSTANCE_WITHOUT_VERSION.marshall(ivrScript);
	}

	/**
	 * Synchronized so that concurrent first callers build the context only once. The classes are
	 * listed explicitly because JAXB binds only the given classes and those they statically
	 * reference. A subtype reached only through a base-typed field must appear here to be read or
	 * written.
	 */
	private static synchronized JAXBContext createContext() throws JAXBException {
		if( CONTEXT == null){
			CONTEXT = JAXBContext.newInstance( new Class<?>[] {
				IVRScript.class,
				Module.class,
				AgentTransfer.class,
				AnswerMachine.class,
				Case.class,
				ExtensionTransfer.class,				
				GetDigits.class,
				Hangup.class,
				IfElse.class,
				IncomingCall.class,
				LookupCRMRecord.class,
				Play.class,
				CRMUpdate.class,
				SetDNC.class,
				SkillTransfer.class,
				ThirdPartyTransfer.class,
				Variable.class,
				ConstantStringVariable.class,
				CurrentDateVariable.class,
				CurrentTimeVariable.class,
				CurrentDayVariable.class,
				Value.class,
				DateValue.class,
				TimeValue.class,
				IntegerValue.class,
				NumericValue.class,
				StringValue.class,
				CurrencyValue.class,
				StartOnHangup.class,
				Query.class,
				SetVariable.class,
				ForeignScript.class,				
				Signature.class,
				JSSignature.class,
				AssignmentPair.class,
				CompoundPrompt.class,
				TTSPrompt.class,
				PausePrompt.class,
				FilePrompt.class,
				FilePromptData.class,
				AgentTransferModuleData.class,
				SkillTransferModuleData.class,
				SkillTransferAnnouncementItem.class,
				CRMUpdateModuleData.class,
				VoiceMailTransfer.class,
				QueryData.class,				
				Iterator.class,
				IteratorModuleData.class,
				LookupCRMRecordModuleData.class,
				Menu.class,
				MenuModuleData.class,
				MenuModuleData.Choice.class,
				MenuModuleData.Item.class,
				Input.class,
				InputModuleData.class,
				BuiltinGrammar.class,
				IntProperty.class,
				StringProperty.class,
				DoubleProperty.class,
				ListProperty.class,				
				com.syratec.ivr.common.speechreco.Boolean.class,				
				Ccexpdate.class,
				Creditcard.class,
				Currency.class,
				Date.class,
				Digits.class,
				com.syratec.ivr.common.speechreco.Number.class,
				IntNumber.class,
				Phone.class,
				Socialsecurity.class,
				Time.class,
				ZipCode.class,
				Alphanum.class,
				External.class,
				Recording.class,
				RecordingData.class,
				ConfirmDialogData.class,
				MultiListProperty.class,
                MultiListProperty.ListWrapper.class,
                Conference.class,
                ConferenceModuleData.class,
                ErrorCodeValue.class,
                SystemInfo.class,
                SystemInfoModuleData.class,
                IncomingCallModuleData.class,
                SystemUpdate.class,
                SystemUpdateData.class,
                CampaignTransfer.class,
				VivrPrompt.class,
				ImagePrompt.class,

                MultiLanguagesMenuChoiceItem.class,
                MultiLanguageMenuPrompt.class,

                AbstractTextPrompt.class,
                SimpleTextPromptItem.class,
                CurrencyEuroValue.class,
                CurrencyPoundValue.class,
                MultiLanguagesPrompt.class,
                MultiLanguagesPromptItem.class,
                MultiLanguagesVivrPromptItem.class,
				PromptMapXMLAdapter.PromptMapType.class,
				PromptMapXMLAdapter.PromptMapEntryType.class,
				Language.class,
				LanguageModuleData.class,
				LanguageModuleData.LangItem.class,
				JsonObject.class,
				KVListValue.class,
				MultiLanguagesEwtAnnouncement.class,
				EwtAnnouncementItem.class,
                ResponseInfo.class,
                IvaTransfer.class,
                IvaTransferModuleData.class,
                RecognizeParameters.RecognizeParameter.class
			});
		}
		return CONTEXT;
	}

}
