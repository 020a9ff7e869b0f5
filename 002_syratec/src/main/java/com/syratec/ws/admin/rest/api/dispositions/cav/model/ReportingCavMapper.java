/*
 * Converts between the domain DispositionCCFFullValue and the REST RReportingCav.
 * createRestItemMapper binds session lookups and returns a mapper that calls toRest, which
 * resolves the reported call variable and the disposition name, builds references and translates
 * the value source through a Visitor. Both merge entry points delegate to doMergeFor, which writes
 * the reporting variable and the value source into the given domain object according to the
 * MergeMode and returns that same object. prepareDefaultItem supplies a fresh, empty domain
 * object.
 */
package com.syratec.ws.admin.rest.api.dispositions.cav.model;

import com.syratec.cc.interfaces.CAVFullValue;
import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.cc.interfaces.DispositionCCFFullValue;
import com.syratec.cc.interfaces.DispositionCCFSource;
import com.syratec.cc.interfaces.DispositionCCFSourceType;
import com.syratec.cc.objects.ObjectType;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.common.api.mapper.MergeMode;
import com.syratec.ws.admin.rest.common.api.model.UriReference;
import com.syratec.ws.admin.rest.common.services.ResourceId;
import com.syratec.ws.admin.rest.common.services.UriService;
import com.syratec.ws.admin.rest.common.services.VccHelperFunc;
import com.syratec.ws.admin.rest.contactfields.model.RContactFieldDataType;
import com.syratec.ws.admin.rest.resources.crud.domain.ModelMapper;

import java.util.function.Function;
import java.util.function.Supplier;

@Tested
public class ReportingCavMapper {

  private ReportingCavMapper() {
  }

  /**
   * The lookups run when the returned mapper is applied, not here, so each mapped item reads its
   * call variables and disposition name through the admin session.
   */
  public static ModelMapper<RReportingCav, DispositionCCFFullValue> createRestItemMapper(CCExtendedAdminSession adminSession, UriService uriService) {
    Function<Long, CAVFullValue> cavIdToValueFunc = VccHelperFunc.readByIdFunc(ObjectType.CAV, adminSession);
    Function<Long, String> dispositionIdToNameFunc = id -> VccHelperFunc.getNameById(ObjectType.DISPOSITION, id, adminSession);
    return disposition -> toRest(disposition, cavIdToValueFunc, dispositionIdToNameFunc, uriService);
  }

  public static RReportingCav toRest(DispositionCCFFullValue domainItem,
                                     Function<Long, CAVFullValue> cavIdToValueFunc,
                                     Function<Long, String> dispositionIdToNameFunc,
                                     UriService uriService) {
    // The reported call variable is resolved first because its name becomes the REST name and its
    // type becomes the data type.
    long reportingCavId = domainItem.getDestinationCavId();
    CAVFullValue reportingCav = cavIdToValueFunc.apply(reportingCavId);
    Long dispositionId = domainItem.getDispositionId();
    String dispositionName = dispositionIdToNameFunc.apply(dispositionId);

    // dataType ends up null when the call variable's domain type has no REST data type.
    RReportingCav.RReportingCavBuilder restResultBuilder = RReportingCav.builder()
      .id(String.valueOf(domainItem.getId()))
      .name(reportingCav.getName())
      .reportingDisposition(uriService.getRefTo(ResourceId.DISPOSITION, dispositionId, dispositionName))
      .reportingVariable(uriService.getRefTo(ResourceId.CAV, (NamedIdObject) reportingCav))
      .dataType(RContactFieldDataType.fromDomain(reportingCav.getType()).orElse(null));

    // A domain item without a source leaves valueSource null in the REST result.
    DispositionCCFSource valueSource = domainItem.getCCFSource();
    if (valueSource != null) {
      // An unmapped domain source type falls back to CONSTANT, so the constant branch runs and
      // reads getConstantValue.
      RReportingValueSourceType reportingValueSourceType = RReportingValueSourceType.fromDomain(valueSource.getType()).orElse(RReportingValueSourceType.CONSTANT);
      reportingValueSourceType.accept(new RReportingValueSourceType.Visitor() {
        @Override
        public void visitConstant(RReportingValueSourceType type) {
          restResultBuilder.valueSource(RReportingCavValueSource.constant(valueSource.getConstantValue()).build());
        }

        @Override
        public void visitCallVariable(RReportingValueSourceType type) {
          // A second call variable lookup, separate from the one for the reported variable,
          // resolves the source variable so its reference can be built.
          Long sourceCavId = valueSource.getCavId();
          CAVFullValue sourceCav = cavIdToValueFunc.apply(sourceCavId);
          restResultBuilder.valueSource(RReportingCavValueSource.callVariable(uriService.getRefTo(ResourceId.CAV, (NamedIdObject) sourceCav)).build());
        }
      });
    }
    // Builds the result only after the visitor has run, so valueSource is included when present.
    return restResultBuilder.build();
  }

  public static DispositionCCFFullValue mergeWithDomainForCreate(RReportingCav restItem, DispositionCCFFullValue domainDefaultItem) {
    return doMergeFor(MergeMode.CREATE, restItem, domainDefaultItem);
  }

  public static DispositionCCFFullValue mergeWithDomainForPatch(RReportingCav restItem, DispositionCCFFullValue domainItem) {
    return doMergeFor(MergeMode.PATCH, restItem, domainItem);
  }

  private static DispositionCCFFullValue doMergeFor(MergeMode mergeMode, RReportingCav restItem, DispositionCCFFullValue domainItem) {
    // Only the reference's id is used, through Long.valueOf, which throws NumberFormatException
    // for a non-numeric id.
    mergeMode.getFrom((Supplier<UriReference>) restItem::getReportingVariable).set(reportingVariable -> domainItem.setDestinationCavId(Long.valueOf(reportingVariable.getId())));
    // The type inside the source is examined only when MergeMode yields the source, and the
    // visitor then picks which payload to copy. Each branch replaces the whole domain source and
    // sets the unused payload to null.
    mergeMode.getFrom((Supplier<RReportingCavValueSource>) restItem::getValueSource)
      .set(restValueSource -> mergeMode.getFrom((Supplier<RReportingValueSourceType>) restValueSource::getType)
        .set(restType -> restType.accept(new RReportingValueSourceType.Visitor() {
            @Override
            public void visitConstant(RReportingValueSourceType type) {
              mergeMode.getFrom((MergeMode.StringSupplier) restValueSource::getValue).set(constant ->
                domainItem.setCCFSource(new DispositionCCFSource(DispositionCCFSourceType.CONST, null, constant))
              );
            }

            @Override
            public void visitCallVariable(RReportingValueSourceType type) {
              mergeMode.getFrom((Supplier<UriReference>) restValueSource::getVariable).set(variable ->
                domainItem.setCCFSource(new DispositionCCFSource(DispositionCCFSourceType.PREDEFINED_CAV, Long.valueOf(variable.getId()), null))
              );
            }
          })
        )
      );
    // Returns the same domain object it received, now mutated, not a copy.
    return domainItem;
  }

  /**
   * Returns a new, empty domain object for each call, so callers never share state.
   */
  public static DispositionCCFFullValue prepareDefaultItem() {
    return new DispositionCCFFullValue();
  }

}
