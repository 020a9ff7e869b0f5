/*
 * Reads phone numbers, one per line, from an uploaded stream and either adds them to the DNC list,
 * removes them from it, or checks them and writes a CSV of results. All three operations go
 * through forEachValidPhoneNumber, which cleans each line, classifies it as valid, fixed or
 * invalid, counts that status in a StatsCollector and hands the number to a PhoneNumberProcessor.
 * Each processor buffers numbers and calls the admin session once per full batch. After the last
 * line, finishProcess flushes the remainder, and the counts the processors return are summed into
 * numProcessed. Backend and I/O failures become errors built by the VccContext.
 */
package com.syratec.ws.admin.rest.dnc.domain;

import com.syratec.cc.interfaces.CCAdminSession;
import com.syratec.cc.interfaces.DncUpdateIsDisabledException;
import com.syratec.cc.interfaces.DncUpdateIsRestrictedException;
import com.syratec.cc.interfaces.PhoneUtils;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Stopwatch;
import com.google.common.collect.Lists;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import javax.inject.Inject;
import javax.inject.Provider;

import lombok.Builder;
import lombok.NonNull;
import lombok.SneakyThrows;
import lombok.ToString;
import lombok.Value;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVPrinter;
import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileItemFactory;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DncImportService {
	private static final Logger log = LoggerFactory.getLogger(DncImportService.class);

	/**
	 * Each admin session call receives at most this many numbers.
	 */
	private static final int DEFAULT_BATCH_SIZE = 200;

	/**
	 * Used both to decode the input stream and to encode the CSV result file, so single-byte
	 * characters pass through unchanged.
	 */
	public static final String CHARSET_ISO_8859_1_NAME = "ISO-8859-1";
	public static final Charset CHARSET_ISO_8859_1 = Charset.forName(CHARSET_ISO_8859_1_NAME);

	private final FileItemFactory fileItemFactory;
	private final PhoneNumberDomainValidator validator;
	private final Provider<PhoneUtils.NumberFormat> numberFormatProvider;
	/**
	 * A batch is flushed when its size equals this exactly. With 0 that never happens, so every
	 * number is sent in the single finishProcess call.
	 */
	private final int batchSize;

	@Inject
	public DncImportService(FileItemFactory fileItemFactory,
	                        PhoneNumberDomainValidator validator,
	                        Provider<PhoneUtils.NumberFormat> numberFormatProvider) {
		this(fileItemFactory, validator, numberFormatProvider, DEFAULT_BATCH_SIZE);
	}

	/**
	 * Lets tests choose a small batch size so batch boundaries can be exercised with short inputs.
	 */
	@VisibleForTesting
	DncImportService(FileItemFactory fileItemFactory,
	                 PhoneNumberDomainValidator validator,
	                 Provider<PhoneUtils.NumberFormat> numberFormatProvider,
	                 int batchSize) {
		this.fileItemFactory = fileItemFactory;
		this.validator = validator;
		this.numberFormatProvider = numberFormatProvider;
		this.batchSize = batchSize;
	}

	@Value
	@Builder
	public static class DncImportRequest {
		@NonNull InputStream phoneNumbers;
	}

	@Value
	@Builder
	public static class DncImportResponse {
		@NonNull DncOperationStats stats;
	}

	/**
	 * Counts statuses as a visitor. Its stopwatch starts at construction, so tookMillis runs from
	 * the start of reading the input until getStats is called.
	 */
	@ToString
	private static class StatsCollector implements PhoneNumberStatus.Visitor<Void> {
		private final Stopwatch stopwatch = Stopwatch.createStarted();
		/**
		 * Counts non-blank lines, whatever their status.
		 */
		private int numRequested;
		/**
		 * Sum of the counts reported by the processors, which for import and remove come from the
		 * admin session and may differ from the number of valid entries.
		 */
		private int numProcessed;
		private int validNumbers;
		private int fixedNumbers;
		private int inValidNumbers;

		@Override
		public Void visitValid() {
			validNumbers++;
			return null;
		}

		@Override
		public Void visitInvalid() {
			inValidNumbers++;
			return null;
		}

		@Override
		public Void visitFixed() {
			fixedNumbers++;
			return null;
		}

		public void incRequested() {
			numRequested++;
		}

		public void incNumProcessed(int value) {
			numProcessed += value;
		}

		public DncOperationStats getStats() {
			return DncOperationStats.builder()
					.numRequested(numRequested)
					.numProcessed(numProcessed)
					.tookMillis(stopwatch.elapsed(TimeUnit.MILLISECONDS))
					.fixedNumbers(fixedNumbers)
					.invalidNumbers(inValidNumbers)
					.validNumbers(validNumbers)
					.build();
		}
	}

	public DncImportResponse importDnc(@NonNull DncImportRequest request,
	                                   CCAdminSession adminSession,
	                                   VccContext context) {
		log.debug("Import DNC started");

		// Each call gets a fresh processor, so batch buffers are never shared between requests.
		StatsCollector statsCollector = forEachValidPhoneNumber(request.getPhoneNumbers(),
				new BatchImportProcessor(batchSize, adminSession, context),
				context);

		log.debug("Import DNC completed");

		return DncImportResponse.builder()
				.stats(statsCollector.getStats())
				.build();
	}

	@Value
	@Builder
	public static class DncRemoveRequest {
		@NonNull InputStream phoneNumbers;
	}

	@Value
	@Builder
	public static class DncRemoveResponse {
		@NonNull DncOperationStats stats;
	}

	public DncRemoveResponse removeFromDnc(@NonNull DncRemoveRequest request,
	                                       CCAdminSession adminSession,
	                                       VccContext context) {
		log.debug("Remove from DNC started");

		StatsCollector statsCollector = forEachValidPhoneNumber(request.getPhoneNumbers(),
				new BatchRemoveProcessor(batchSize, adminSession, context),
				context);

		log.debug("Remove from DNC completed");

		return DncRemoveResponse.builder()
				.stats(statsCollector.getStats())
				.build();
	}

	/**
	 * Every non-blank line reaches the processor, including invalid ones; import and remove drop
	 * invalid numbers, while check keeps them. Each call must end with finishProcess, or a partly
	 * filled batch would never be sent.
	 */
	private StatsCollector forEachValidPhoneNumber(InputStream phoneNumbers, PhoneNumberProcessor phoneNumberProcessor, VccContext context) {
		// The format is fetched once, so every line of one request is validated and fixed against
		// the same format.
		final PhoneUtils.NumberFormat numberFormat = numberFormatProvider.get();
		final StatsCollector statsCollector = new StatsCollector();
		final Function<String, String> phoneNumberFixer = getPhoneNumberFixer(numberFormat);

		// try-with-resources closes the reader and with it the request's input stream, on both
		// success and failure.
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(phoneNumbers, CHARSET_ISO_8859_1))) {
			// Blank lines still advance the index, so it matches the zero-based line position in
			// the file. For example, with the lines "123", an empty line and "456", the number 456
			// gets index 2.
			int lineIndex = 0;
			String phoneNumber;

			for (; (phoneNumber = reader.readLine()) != null; lineIndex++) {
				// Ignore empty and possibly quoted lines
				phoneNumber = StringUtils.trim(StringUtils.strip(phoneNumber, "\""));

				// Quotes are stripped before whitespace is trimmed, so with ` "555"` only the
				// trailing quote is removed and the result stays `"555`.
				if (!StringUtils.isBlank(phoneNumber)) {
					statsCollector.incRequested();

					NormalizedNumber normalizedNumber = tryToFixNumber(phoneNumber, lineIndex, phoneNumberFixer, numberFormat);

					PhoneNumberStatus phoneNumberStatus = normalizedNumber.getPhoneNumberStatus();

					phoneNumberStatus.accept(statsCollector);

					int numProcessed = phoneNumberProcessor.process(normalizedNumber);

					statsCollector.incNumProcessed(numProcessed);
				}
			}

			// Flushes the last partial batch. For example, with batch size 200 and 450 numbers,
			// this sends the final 50.
			int numProcessed = phoneNumberProcessor.finishProcess();

			statsCollector.incNumProcessed(numProcessed);
		} catch (IOException e) {
			// Covers read failures and, for check requests, CSV write failures thrown by the
			// processor.
			throw context.validationError(new DncImportServiceError.GenericError(e));
		}

		return statsCollector;
	}

	@Value
	@Builder
	public static class DncCheckRequest {
		@NonNull DncCheckValueConverter dncCheckValueConverter;
		@NonNull InputStream phoneNumbers;
	}

	@Value
	@Builder
	public static class DncCheckResponse {
		@NonNull FileItem checkResultsFile;
		@NonNull DncOperationStats stats;
	}

	public DncCheckResponse checkDnc(@NonNull DncCheckRequest request,
	                                 CCAdminSession adminSession,
	                                 VccContext context) {
		log.debug("Check DNC started");

		// The printer is closed when this block ends, even when reading fails. Closing flushes the
		// CSV into the FileItem after the response has been built but before it is returned.
		try (BatchCheckProcessor checkProcessor = new BatchCheckProcessor(fileItemFactory,
				batchSize, request.getDncCheckValueConverter(),
				adminSession, context)) {
			StatsCollector statsCollector = forEachValidPhoneNumber(request.getPhoneNumbers(),
					checkProcessor,
					context);

			log.debug("Check DNC completed");

			return DncCheckResponse.builder()
					.checkResultsFile(checkProcessor.getCheckResultsFile())
					.stats(statsCollector.getStats())
					.build();
		}
	}

	/**
	 * Picks the repair applied to numbers that fail validation: E.164 conversion for the localized
	 * format, digit filtering otherwise.
	 */
	private static Function<String, String> getPhoneNumberFixer(PhoneUtils.NumberFormat numberFormat) {
		if (numberFormat.isLocalizedCRMAndConnectorsFormat()) {
			return number -> PhoneUtils.localizedToE164Try(number, numberFormat);
		} else {
			return number -> PhoneUtils.Dnis.filterDigits(number, numberFormat);
		}
	}

	/**
	 * Validates the raw number first and applies the fixer only if that fails, then validates the
	 * fixed form. For an INVALID result, fixedNumber stays unset.
	 */
	private NormalizedNumber tryToFixNumber(String number, long index, Function<String, String> phoneNumberFixer,
	                                        PhoneUtils.NumberFormat numberFormat) {
		NormalizedNumber.NormalizedNumberBuilder normalizedNumber = NormalizedNumber.builder()
				.numberIndex((int) index)
				.originalNumber(number);

		if (validator.isValidNumber(number, numberFormat)) {
			normalizedNumber
					.phoneNumberStatus(PhoneNumberStatus.VALID)
					.fixedNumber(number);
		} else {
			String fixedNumber = phoneNumberFixer.apply(number);

			if (validator.isValidNumber(fixedNumber, numberFormat)) {
				normalizedNumber
						.phoneNumberStatus(PhoneNumberStatus.FIXED)
						.fixedNumber(fixedNumber);
			} else {
				normalizedNumber
						.phoneNumberStatus(PhoneNumberStatus.INVALID);
			}
		}

		return normalizedNumber.build();
	}

	/**
	 * Both methods return how many numbers were handled by any batch flushed during the call, or 0
	 * if no flush happened.
	 */
	private interface PhoneNumberProcessor {
		int process(NormalizedNumber phoneNumber) throws IOException;
		int finishProcess() throws IOException;
	}

	/**
	 * Sends valid numbers to the admin session for import in batches of batchSize.
	 */
	private static class BatchImportProcessor implements PhoneNumberProcessor {
		private final int batchSize;
		private final List<String> phoneNumberBatch;
		private final CCAdminSession adminSession;
		private final VccContext context;

		private BatchImportProcessor(int batchSize,
		                             CCAdminSession adminSession,
		                             VccContext context) {
			this.batchSize = batchSize;
			this.phoneNumberBatch = Lists.newArrayListWithCapacity(batchSize);
			this.adminSession = adminSession;
			this.context = context;
		}

		@Override
		public int process(NormalizedNumber phoneNumber) {
			int numProcessed = 0;

			if (phoneNumber.isValid()) {
				// The fixed form is stored, not the original line, so the backend receives the
				// normalized number.
				phoneNumberBatch.add(phoneNumber.getFixedNumber());

				if (phoneNumberBatch.size() == batchSize) {
					numProcessed = importCurrentBatch();
				}
			}

			return numProcessed;
		}

		@Override
		public int finishProcess() {
			return importCurrentBatch();
		}

		private int importCurrentBatch() {
			int numProcessed = 0;

			if (!phoneNumberBatch.isEmpty()) {
				numProcessed = doImport(phoneNumberBatch, adminSession, context);
				// The buffer is cleared only after a successful call. If the call throws, the
				// error aborts the whole request anyway.
				phoneNumberBatch.clear();
			}

			return numProcessed;
		}

		/**
		 * The two DNC-specific exceptions and RemoteException are caught before the general
		 * Exception, so each gets its own error type; anything else becomes a GenericError.
		 */
		private static int doImport(Collection<String> phoneNumbers, CCAdminSession adminSession, VccContext context) {
			try {
				return adminSession.importDnc(phoneNumbers);
			} catch (DncUpdateIsDisabledException e) {
				throw context.validationError(new DncImportServiceError.DncImportDisabled(e));
			} catch (DncUpdateIsRestrictedException e) {
				throw context.validationError(new DncImportServiceError.DncImportRestricted(e));
			} catch (RemoteException e) {
				throw context.remoteError(e);
			} catch (Exception e) {
				throw context.validationError(new DncImportServiceError.GenericError(e));
			}
		}
	}

	/**
	 * Works like the import processor but removes the batched numbers, passing them to the backend
	 * as an array.
	 */
	private static class BatchRemoveProcessor implements PhoneNumberProcessor {
		private final int batchSize;
		private final List<String> phoneNumberBatch;
		private final CCAdminSession adminSession;
		private final VccContext context;

		BatchRemoveProcessor(int batchSize,
		                     CCAdminSession adminSession,
		                     VccContext context) {
			this.batchSize = batchSize;
			this.phoneNumberBatch = Lists.newArrayListWithCapacity(batchSize);
			this.adminSession = adminSession;
			this.context = context;
		}

		@Override
		public int process(NormalizedNumber phoneNumber) {
			int numProcessed = 0;

			if (phoneNumber.isValid()) {
				phoneNumberBatch.add(phoneNumber.getFixedNumber());

				if (phoneNumberBatch.size() == batchSize) {
					numProcessed = removeCurrentBatch();
				}
			}

			return numProcessed;
		}

		@Override
		public int finishProcess() {
			return removeCurrentBatch();
		}

		private int removeCurrentBatch() {
			int numProcessed = 0;

			if (!phoneNumberBatch.isEmpty()) {
				// toArray with an empty array produces a String[] of the list's exact size.
				numProcessed = doRemove(phoneNumberBatch.toArray(ArrayUtils.EMPTY_STRING_ARRAY), adminSession, context);
				phoneNumberBatch.clear();
			}

			return numProcessed;
		}

		private static int doRemove(String[] phoneNumbers, CCAdminSession adminSession, VccContext context) {
			try {
				return adminSession.removeNumbersFromDnc(phoneNumbers);
			} catch (DncUpdateIsDisabledException e) {
				throw context.validationError(new DncImportServiceError.DncImportDisabled(e));
			} catch (DncUpdateIsRestrictedException e) {
				throw context.validationError(new DncImportServiceError.DncImportRestricted(e));
			} catch (RemoteException e) {
				throw context.remoteError(e);
			} catch (Exception e) {
				throw context.validationError(new DncImportServiceError.GenericError(e));
			}
		}
	}

	/**
	 * Buffers every number, invalid ones included, and writes one CSV row per number in input
	 * order: the original text, then the converter's value.
	 */
	private static class BatchCheckProcessor implements PhoneNumberProcessor, Closeable {
		private final int batchSize;
		private final List<NormalizedNumber> phoneNumberBatch;
		private final DncCheckValueConverter dncCheckValueConverter;
		private final FileItem checkResultsFile;
		private final CSVPrinter csvPrinter;
		private final CCAdminSession adminSession;
		private final VccContext context;

		/**
		 * Lets an IOException from opening the file item's output stream escape the constructor
		 * without being declared.
		 */
		@SneakyThrows
		private BatchCheckProcessor(FileItemFactory fileItemFactory, int batchSize,
		                            DncCheckValueConverter dncCheckValueConverter,
		                            CCAdminSession adminSession,
		                            VccContext context) {
			this.batchSize = batchSize;
			this.dncCheckValueConverter = dncCheckValueConverter;
			this.phoneNumberBatch = Lists.newArrayListWithCapacity(this.batchSize);
			// Creates a non-form item of type text/csv with no field name and no file name, used
			// only as the result file.
			this.checkResultsFile = fileItemFactory.createItem(null,
					"text/csv", false, null);

			this.csvPrinter = new CSVPrinter(new OutputStreamWriter(checkResultsFile.getOutputStream(), CHARSET_ISO_8859_1), CSVFormat.DEFAULT);

			this.adminSession = adminSession;
			this.context = context;
		}

		@Override
		public int process(NormalizedNumber phoneNumber) throws IOException {
			int numProcessed = 0;

			phoneNumberBatch.add(phoneNumber);

			if (phoneNumberBatch.size() == batchSize) {
				numProcessed = checkCurrentBatch();
			}

			return numProcessed;
		}

		@Override
		public int finishProcess() throws IOException {
			return checkCurrentBatch();
		}

		private int checkCurrentBatch() throws IOException {
			int numProcessed = 0;

			if (!phoneNumberBatch.isEmpty()) {
				// Valid numbers are checked in their fixed form; invalid ones are sent as
				// originally read.
				boolean[] checkResult = doCheck(
						phoneNumberBatch.stream()
								.map(number -> number.isValid() ? number.getFixedNumber() : number.getOriginalNumber())
								.toArray(String[]::new),
						adminSession, context);

				// Row i is paired with result i, so a backend answer of a different length throws
				// IllegalArgumentException instead of writing mismatched rows.
				Validate.isTrue(checkResult.length == phoneNumberBatch.size(),
						"checkResult.length == phoneNumberBatch.size()");

				for (int i = 0; i < checkResult.length; i++) {
					NormalizedNumber requestedNumber = phoneNumberBatch.get(i);
					boolean inDnc = checkResult[i];

					csvPrinter.printRecord(
							requestedNumber.getOriginalNumber(),
							dncCheckValueConverter.convert(requestedNumber, inDnc));
				}

				// Here the processed count is the number of rows written, not a count reported by
				// the backend.
				numProcessed = checkResult.length;

				phoneNumberBatch.clear();
			}

			return numProcessed;
		}

		/**
		 * Only RemoteException gets its own mapping; every other failure of the check call becomes
		 * a GenericError.
		 */
		private static boolean[] doCheck(String[] phoneNumbers, CCAdminSession adminSession, VccContext context) {
			try {
				return adminSession.checkDncForNumbers(phoneNumbers);
			} catch (RemoteException e) {
				throw context.remoteError(e);
			} catch (Exception e) {
				throw context.validationError(new DncImportServiceError.GenericError(e));
			}
		}

		@Override
		public void close() {
			// Flushes and closes the writer, which completes the file's content; an IOException
			// during close is ignored.
			IOUtils.closeQuietly(csvPrinter);
		}

		public FileItem getCheckResultsFile() {
			return checkResultsFile;
		}
	}

	/**
	 * Produces the second CSV column from a checked number and whether the backend reported it as
	 * in the DNC list.
	 */
	public interface DncCheckValueConverter {
		String convert(NormalizedNumber normalizedNumber, boolean inDnc);
	}
}
