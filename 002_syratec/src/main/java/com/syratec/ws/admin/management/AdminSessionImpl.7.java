package com.syratec.ws.admin.management;
import com.syratec.cc.interfaces.CCOverallAdminSession;
import com.syratec.cc.interfaces.CampaignAttributes;
import com.syratec.cc.interfaces.CampaignInUseException;
import com.syratec.cc.interfaces.CampaignIsUsedAsDefaultForManualExternalCallsRemovingException;
import com.syratec.cc.interfaces.IllegalCampaignStateException;
import com.syratec.cc.interfaces.PDCampaignDispositionAttributeValue;
import com.syratec.cc.interfaces.PDCampaignValue;
import com.syratec.cc.interfaces.PDListStateValue;
import com.syratec.cc.interfaces.PDListValue;
import com.syratec.cc.interfaces.RemovingObjectIsInUseException;
import com.syratec.cc.interfaces.ScheduleIsProcessingException;
import com.syratec.cc.interfaces.SystemDispositionAttributes;
import com.syratec.util.Pair;
import com.syratec.ws.WsObjectType;
import com.syratec.ws.admin.exceptions.DialProfileNotFoundException;
import com.syratec.ws.admin.exceptions.ImportInProgressException;
import com.syratec.ws.admin.exceptions.IvrScriptNotFoundException;
import com.syratec.ws.admin.exceptions.ListNotFoundException;
import com.syratec.ws.admin.exceptions.PromptNotFoundException;
import com.syratec.ws.admin.exceptions.ReasonCodeNotFoundException;
import com.syratec.ws.admin.service.Disposition;
import com.syratec.ws.admin.service.ListState;
import com.syratec.ws.admin.service.OutboundCampaign;
import com.syratec.ws.campaign.CampaignAlreadyExistsException;
import com.syratec.ws.campaign.CampaignNotFoundException;
import com.syratec.ws.campaign.CampaignState;
import com.syratec.ws.campaign.CampaignType;
import com.syratec.ws.campaign.DispositionAlreadyAssignedException;
import com.syratec.ws.campaign.ListAlreadyAssignedException;
import com.syratec.ws.campaign.ListDialingMode;
import com.syratec.ws.campaign.ListIsNotAssignedException;
import com.syratec.ws.campaign.WrongCampaignStateException;
import com.syratec.ws.campaign.WrongCampaignTypeException;
import com.syratec.ws.campaign.WrongDialingModeException;
import com.syratec.ws.disposition.DispositionNotAllowedException;
import com.syratec.ws.disposition.DispositionNotFoundException;
import com.syratec.ws.exceptions.AccessDisallowedException;
import com.syratec.ws.exceptions.ConcurrentModificationException;
import com.syratec.ws.exceptions.IncorrectArgumentException;
import com.syratec.ws.exceptions.MissedArgumentException;
import com.syratec.ws.exceptions.ServerException;
import com.syratec.ws.exceptions.ServerExceptionFactory;
import com.syratec.ws.exceptions.TransitException;
import com.syratec.ws.management.AbstractSessionImpl;
import com.syratec.ws.permissions.Permissions;
import com.syratec.ws.utils.CommonUtils;
import com.syratec.ws.validators.ObjectValidator;
import com.syratec.ws.validators.exceptions.ValidationException;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import javax.ejb.CreateException;
import javax.ejb.ObjectNotFoundException;
import javax.naming.NoPermissionException;
import javax.xml.bind.JAXBException;

/**
 * Web-service facade for outbound campaign administration. Every public method checks access,
 * validates its arguments, and then works on one campaign under a per-name lock. Failures are
 * rethrown as service exceptions.
 */
public class AdminSessionImpl extends AbstractSessionImpl implements AdminSession
{
	private final CCOverallAdminSession			session;
	private final ObjectValidator				objectValidator;
	private final AdminSessionHelper			helper;
	
	@Override
	@Permissions({ 72, 64 })
	public synchronized void createOutboundCampaign(final OutboundCampaign pCampaign) throws ConcurrentModificationException,
		CampaignAlreadyExistsException, IvrScriptNotFoundException, DialProfileNotFoundException, PromptNotFoundException,
		ReasonCodeNotFoundException, IncorrectArgumentException, MissedArgumentException, ServerException,
		AccessDisallowedException, DispositionNotFoundException
	{
		// check ACLs
		helper.checkAccess();

		// argument validation
		validateArgument(pCampaign, "campaign", false);

		String campaignName = pCampaign.getName();

		try 
		{
			helper.checkCampaignDoesntExist(campaignName);

			
			PDCampaignValue lDBCampaign = null;

			// The campaign row exists from this point on. Any later failure must remove it again,
			// which the inner catch does.
			lDBCampaign = session.createCampaign(campaignName, 27);
			ObjectLockRef campaignLock = helper.lockCampaignOld(campaignName);

			try
			{
				helper.validateCampaignFtpSettingsCanBeChanged(pCampaign, lDBCampaign);

				// update PDCampaign from the OutboundCampaign, that should be added.
				lDBCampaign = TypesConverter.toOutboundPdCampaignValue(pCampaign, lDBCampaign);
				TypesConverter.updateOutboundPdCampaignWithObjects(helper, pCampaign, lDBCampaign);

				// set up objects linked to the new campaign
				setupGeneralCampaignLinkedObjects(lDBCampaign, pCampaign);
				
				// validate created campaign
				objectValidator.validateOutboundCampaign(lDBCampaign);

				// A new campaign in extended strategy mode always gets the default strategies.
				// Unlike the modify path, nothing is checked first, because the campaign is fresh.
				addDefaultStategyIfNeeded(lDBCampaign);

				// saving created campaign
				saveCampaign(lDBCampaign);

			} catch(Exception ex)
			{
				// we shall drop such an object
				removeCampaign(lDBCampaign.getId());

				// and throw user exception
				throw exceptionLocalizer.localizeException( ex );
			} finally
			{
				helper.unlockObject(campaignLock);
			}

		} catch(CreateException lException)
		{
			throw new IncorrectArgumentException(lException.getMessage());
		} catch (com.syratec.ws.exceptions.ObjectNotFoundException ex)
		{
			// Only a missing IVR script gets a dedicated exception. Other missing objects are
			// wrapped generically.
			if (WsObjectType.IvrScript.equals(ex.getObjectType()))
			{
				throw new IvrScriptNotFoundException(ex.getObjectName());
			} else
			{
				throw TransitException.wrap(ex);
			}
		} catch (NoPermissionException ex)
		{
			// NoPermissionException here comes from the FTP-settings check, hence this message.
			throw new AccessDisallowedException("You have no permission to set campaign FTP settings");
		} catch(Exception ex)
		{
			throw TransitException.wrap( ex );
		}
	}

	private void addDefaultStategyIfNeeded(PDCampaignValue lCampaign)
			throws JAXBException {

		// The dialing mode is derived from the campaign flags, so this must run after the
		// converter has set them.
		ListDialingMode mode = ListDialingMode.flagsToMode(lCampaign.getFlags());

		if (ListDialingMode.EXTENDED_STRATEGY.equals(mode)) {
			lCampaign.setStrategies(helper.createDefaultStrategies().marshall());
		}
	}

	@Override
	@Permissions( { 72, 64 } )
	public synchronized OutboundCampaign getOutboundCampaign(String pCampaignName) throws ConcurrentModificationException,
			CampaignNotFoundException, WrongCampaignTypeException, IncorrectArgumentException, MissedArgumentException,
			ServerException, AccessDisallowedException
	{
		// check ACLs
		helper.checkAccess();

		// argumnets validation
		validateArgument(pCampaignName, "campaignName", false);

		// The lock is taken for reads too, so the campaign is not converted while another call is
		// modifying it.
		ObjectLockRef campaignLock = helper.lockCampaignOld(pCampaignName);
		try
		{
			OutboundCampaign lCampaign = null;

			// get campaign from DB and validate it
			PDCampaignValue lDBCampaign = helper.getCampaign(pCampaignName);

			// Only outbound campaigns can be returned as OutboundCampaign. Other types are
			// reported with their actual type.
			if( CampaignType.isOutbound(lDBCampaign.getFlags()) == false)
				throw new WrongCampaignTypeException(pCampaignName, CampaignType.OUTBOUND,
						CampaignType.flagsToType(Long.valueOf(lDBCampaign.getFlags())));

			// create Campaign object and copy campaign data from ejb object to the Campaign
			// campaign should be OutboundCampaign
			lCampaign = TypesConverter.toOutboundCampaign(helper, lDBCampaign);

			return lCampaign;

		} catch(Exception ex)
		{
			throw TransitException.wrap( ex );
		} finally
		{
			helper.unlockObject(campaignLock);
		}
	}
	

	@Override
	@Permissions( { 72, 64 } )
	public synchronized void modifyOutboundCampaign(final OutboundCampaign pCampaign) throws IncorrectArgumentException,
		ConcurrentModificationException, CampaignNotFoundException, WrongCampaignTypeException, MissedArgumentException,
		ReasonCodeNotFoundException, DialProfileNotFoundException, IvrScriptNotFoundException, PromptNotFoundException,
		ServerException, AccessDisallowedException, DispositionNotFoundException
	{
		// check ACLs
		helper.checkAccess();

		// argument validation
		validateArgument( pCampaign, "campaign", false );

		String campaignName = pCampaign.getName();
		ObjectLockRef campaignLock = helper.lockCampaignOld(campaignName);
		
		try
		{
			PDCampaignValue lDBCampaign = helper.getCampaign(campaignName);

			// campaign type validation
			if (CampaignType.isOutbound(lDBCampaign.getFlags()) == false)
				throw new WrongCampaignTypeException(campaignName, CampaignType.OUTBOUND,
						CampaignType.flagsToType(Long.valueOf(lDBCampaign.getFlags())));

			helper.validateCampaignFtpSettingsCanBeChanged(pCampaign, lDBCampaign);

			// update PDCampaign
			ListDialingMode oldDialingMode = ListDialingMode.flagsToMode(lDBCampaign.getFlags());

			lDBCampaign = TypesConverter.toOutboundPdCampaignValue(pCampaign, lDBCampaign);
			TypesConverter.updateOutboundPdCampaignWithObjects(helper, pCampaign, lDBCampaign);

			setupGeneralCampaignLinkedObjects(lDBCampaign, pCampaign);
			
			// validate modified campaign
			objectValidator.validateOutboundCampaign(lDBCampaign);

			ListDialingMode newDialingMode = ListDialingMode.flagsToMode(lDBCampaign.getFlags());

			// Default strategies are added only when the campaign switches into extended strategy
			// and has no default yet. An existing extended campaign keeps its own strategies.
			if (ListDialingMode.EXTENDED_STRATEGY.equals(newDialingMode) && (newDialingMode != oldDialingMode)) {
				if (!helper.containsDefaultStrategy(lDBCampaign)) {
					lDBCampaign.setStrategies(helper.createDefaultStrategies().marshall());
				}
			}

			saveCampaign(lDBCampaign);

		} catch (ValidationException ex) {
			throw TransitException.wrap(exceptionLocalizer.localizeException( ex ));
		} catch (NoPermissionException ex) {
			// As in create, this permission failure comes from
			// validateCampaignFtpSettingsCanBeChanged.
			throw new AccessDisallowedException("You have no permission to modify campaign FTP settings");
		} catch (com.syratec.ws.exceptions.ObjectNotFoundException ex)
		{
			if (WsObjectType.IvrScript.equals(ex.getObjectType() ))
			{
				throw new IvrScriptNotFoundException(ex.getObjectName() );
			} else
			{
				throw TransitException.wrap(ex);
			}
		} catch(Exception ex)
		{
			throw TransitException.wrap( ex );
		} finally
		{
			helper.unlockObject(campaignLock);
		}
	}

	@Override
	@Permissions( { 72, 64 } )
	public synchronized void deleteCampaign(String pCampaignName) throws IncorrectArgumentException,
			ConcurrentModificationException, CampaignNotFoundException, WrongCampaignStateException, MissedArgumentException,
			ImportInProgressException, ServerException, AccessDisallowedException
	{
		// check ACLs
		helper.checkAccess();

		// argumnets checking
		validateArgument(pCampaignName, "campaignName", false);

		// removing from DB
		ObjectLockRef campaignLock = helper.lockCampaignOld(pCampaignName);
		try
		{
			PDCampaignValue lDBCampaign = helper.getCampaign(pCampaignName);

			// Only stopped campaigns may be deleted. The session can still report a state
			// conflict, which is mapped to the same exception below.
			if( CampaignState.isNotRunning(lDBCampaign.getState()) == false)
				throw new WrongCampaignStateException(pCampaignName, CampaignState.NOT_RUNNING, CampaignState
						.getCampaignState(lDBCampaign.getState()));

			try
			{
				// Each removal failure from the session is translated into the matching service
				// exception, so callers see a specific reason.
				session.removeCampaign(lDBCampaign.getId(), null);
			} catch (IllegalCampaignStateException e)
			{
				throw new WrongCampaignStateException(pCampaignName, CampaignState.NOT_RUNNING, CampaignState
						.getCampaignState(e.getCampaignState()));
			} catch (RemovingObjectIsInUseException e)
			{
				throw new IncorrectArgumentException("Can't remove campaign which is in use");
			} catch (ObjectNotFoundException e)
			{
				throw new CampaignNotFoundException(pCampaignName);
			} catch (ScheduleIsProcessingException e)
			{
				throw new ImportInProgressException(e);
			} catch (CampaignInUseException e)
			{
				throw new IncorrectArgumentException(e.getMessage());
			} catch (CampaignIsUsedAsDefaultForManualExternalCallsRemovingException e)
			{
				throw new IncorrectArgumentException("Cannot remove campaign because callbacks and manual calls are associated with this campaign - to delete this campaign, either select [none] or another campaign as the default campaign for manual calls and callbacks.");
			}

		} catch(Exception ex)
		{
			throw TransitException.wrap( ex );
		} finally
		{
			helper.unlockObject(campaignLock);
		}
	}

	@Override
	@Permissions({ 72, 64 })
	public synchronized Collection<ListState> getListsForCampaign(String pCampaignName) throws IncorrectArgumentException,
			ConcurrentModificationException, CampaignNotFoundException, MissedArgumentException, ServerException,
			AccessDisallowedException
	{
		// check ACLs
		helper.checkAccess();

		// argumnets checking
		validateArgument(pCampaignName, "campaignName", false);

		ObjectLockRef campaignLock = helper.lockCampaignOld(pCampaignName);
		try
		{
			PDCampaignValue lDBCampaign = helper.getCampaign(pCampaignName);

			Collection<Pair<PDListValue, PDListStateValue>> lists = session.getCampaignLists(lDBCampaign.getName());

			// The set orders lists by priority, and entries whose priorities compare equal count
			// as one element.
			Collection<ListState> result = new TreeSet<ListState>(new Comparator<ListState>()
			{
				@Override
				public int compare(ListState o1, ListState o2)
				{
					return o1.getPriority() - o2.getPriority();
				}
			});

			for (final Pair<PDListValue, PDListStateValue> pair : lists)
			{
				ListState listState = TypesConverter.toListState(pair.first, pair.second);
				listState.setCampaignName(lDBCampaign.getName());

				result.add(listState);
			}

			return result;
		} catch(Exception ex)
		{
			throw TransitException.wrap( ex );
		} finally
		{
			helper.unlockObject(campaignLock);
		}
	}

	// orders list states by dialing priority, then priority, then list id
	private static final Comparator<PDListStateValue>	PDListStateComparator	= new Comparator<PDListStateValue>()
																				{
																					@Override
																					public int compare(PDListStateValue o1, PDListStateValue o2)
																					{
																						if (o1.getDialingPriority() == o2.getDialingPriority())
																						{
																							if (o1.getPriority() == o2.getPriority())
																								return (int) (o1.getPDListId() - o2.getPDListId());
																							
																							return o1.getPriority() - o2.getPriority();
																						}

																						return o1.getDialingPriority() - o2.getDialingPriority();
																					}
																				};
	
	@Override
	@Permissions({ 72, 64 })
	public synchronized void addListsToCampaign(String pCampaignName, Collection<ListState> pLists) throws IncorrectArgumentException,
			ConcurrentModificationException, CampaignNotFoundException, ListNotFoundException, ListAlreadyAssignedException,
			MissedArgumentException, WrongCampaignTypeException, ServerException, AccessDisallowedException
	{
		// check ACLs
		helper.checkAccess();

		// argumnets checking
		validateArgument(pCampaignName, "campaignName", false);
		validateArgument(pLists, "lists", false);

		// saving into DB
		ObjectLockRef campaignLock = helper.lockCampaignOld(pCampaignName);
		try
		{
			PDCampaignValue lDBCampaign = helper.getCampaign(pCampaignName);
			
			// Lists may be added only to outbound or autodial campaigns.
			helper.checkCampaigDesiredTypes(lDBCampaign, CampaignType.OUTBOUND, CampaignType.AUTODIAL);

			Set<PDListStateValue> campaignLists = new TreeSet<PDListStateValue>(PDListStateComparator);
			Set<Long> assignedListIds = new HashSet<Long>();

			for (PDListStateValue pdListState : lDBCampaign.getPDListStates())
			{
				// A null list state in stored data is treated as a server fault, not as a client
				// error.
				if (pdListState == null)
					throw ServerExceptionFactory
							.internalFault(CommonUtils.formatString("Campaign \"%s\" has null list", pCampaignName));

				campaignLists.add(pdListState);
				assignedListIds.add(pdListState.getPDListId());
			}

			for (ListState listState : pLists)
			{
				// An unknown list name fails here with list-not-found before any change is made.
				Long listId = helper.getListId(listState.getListName());

				if (assignedListIds.contains(listId))
					throw new ListAlreadyAssignedException(pCampaignName, listState.getListName());

				PDListStateValue pdState = new PDListStateValue();
				pdState.setCampaignId(lDBCampaign.getId());
				pdState.setPDListId(helper.getList(listState.getListName()).getId());
				// A new list starts with the largest priority, so it sorts after every existing
				// list of the same dialing priority. The renumbering loop below then gives it its
				// real value.
				pdState.setPriority(Integer.MAX_VALUE);

				// A missing dialing priority defaults to 1. This is written back into the caller's
				// ListState before conversion.
				if (listState.getDialingPriority() == null)
					listState.setDialingPriority(1);

				TypesConverter.listStateToVccType(listState, pdState);
				campaignLists.add(pdState);
			}
			// Priorities are rewritten as 1..n in comparator order, so the stored values stay
			// contiguous. For example, existing A(dialing 1, priority 1) and B(dialing 2, priority
			// 2) plus new C(dialing 1) give the order A, C, B, which is stored as 1, 2, 3.
			int priority = 1;
			for (PDListStateValue pdListState : campaignLists)
			{
				pdListState.setPriority(priority++);
				// Lists that were already on the campaign are updated and the new ones are added.
				// This relies on assignedListIds having been filled before the new lists were
				// merged in.
				if (assignedListIds.contains(pdListState.getPDListId()))
					lDBCampaign.updatePDListState(pdListState);
				else
					lDBCampaign.addPDListState(pdListState);
			}

			saveCampaign(lDBCampaign);
		} catch(Exception ex)
		{
			throw TransitException.wrap( ex );
		} finally
		{
			helper.unlockObject(campaignLock);
		}
	}

	@Override
	@Permissions( { 72, 64 } )
	public synchronized void removeListsFromCampaign(String pCampaignName, Collection<String> pLists)
			throws IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException,
			ListIsNotAssignedException, ListNotFoundException, MissedArgumentException, ServerException, AccessDisallowedException
	{
		// check ACLs
		helper.checkAccess();

		// argumnets checking
		validateArgument( pCampaignName, "campaignName", false);
		validateArgument( pLists, "lists", false);

		// saving into DB
		ObjectLockRef campaignLock = helper.lockCampaignOld(pCampaignName);
		try
		{

			PDCampaignValue lDBCampaign = helper.getCampaign(pCampaignName);

			Set<String> listsToDelete = new HashSet<String>(pLists);

			// Lists that are kept get priorities 1..n in their stored order, and removed lists
			// leave no gaps. For example, removing the second of three lists gives the others
			// priorities 1 and 2.
			int i = 0;
			for (PDListStateValue pdListState : lDBCampaign.getPDListStates())
			{
				if (pdListState == null)
					throw ServerExceptionFactory
							.internalFault(CommonUtils.formatString("Campaign \"%s\" has null list", pCampaignName));

				String lName = session.getListName(pdListState.getPDListId());

				if (listsToDelete.contains(lName))
				{
					lDBCampaign.removePDListState(pdListState);
					listsToDelete.remove(lName);
				} else
				{
					// fix priorities for modification
					i++;
					pdListState.setPriority(i);
					lDBCampaign.updatePDListState(pdListState);
				}
			}

			// Only the first unmatched name is reported. checkListExists throws list-not-found for
			// an unknown list; otherwise the list exists but was not on this campaign.
			String pListName = (listsToDelete.size()>0)?listsToDelete.iterator().next():null;

			if (pListName != null)
			{
				// generate proper exception for list name
				helper.checkListExists(pListName);

				throw new ListIsNotAssignedException(pCampaignName, pListName);
			}

			// check that not all lists are removed by operation
			if (lDBCampaign.getPDListStates().length == 0 && CampaignState.isRunning(lDBCampaign.getState()))
				throw new IncorrectArgumentException("Can't remove all lists from running campaign");

			saveCampaign(lDBCampaign);
		} catch(Exception ex)
		{
			throw TransitException.wrap( ex );
		} finally
		{
			helper.unlockObject(campaignLock);
		}
	}

	@Override
	@Permissions({ 72, 64 })
	public synchronized void modifyCampaignLists(String pCampaignName, Collection<ListState> pLists) throws IncorrectArgumentException,
			ConcurrentModificationException, CampaignNotFoundException, ListNotFoundException, ListIsNotAssignedException,
			MissedArgumentException, ServerException, AccessDisallowedException
	{
		// check ACLs
		helper.checkAccess();

		// argumnets checking
		validateArgument(pCampaignName, "campaignName", false);
		validateArgument(pLists, "lists", false);

		// saving into DB
		ObjectLockRef campaignLock = helper.lockCampaignOld(pCampaignName);
		try
		{
			PDCampaignValue lDBCampaign = helper.getCampaign(pCampaignName);

			Map<Long, PDListStateValue> idToListState = new HashMap<Long, PDListStateValue>();
			Set<PDListStateValue> campaignLists = new TreeSet<PDListStateValue>(PDListStateComparator);
				
			for (PDListStateValue value : lDBCampaign.getPDListStates())
			{
				if (value == null)
					throw ServerExceptionFactory.internalFault(CommonUtils
							.formatString("Campaign \"%s\" contains null list", pCampaignName));

				idToListState.put(value.getPDListId(), value);
				campaignLists.add(value);
			}

			for (ListState listState : pLists)
			{
				Long listId = helper.getListId(listState.getListName());

				PDListStateValue pdListState = idToListState.get(listId);

				if (pdListState == null)
					throw new ListIsNotAssignedException(pCampaignName, listState.getListName());

				// The entry must leave the TreeSet before its fields change, because its position
				// depends on those fields. It is then re-inserted at its new place.
				campaignLists.remove(pdListState);
				TypesConverter.listStateToVccType(listState, pdListState);
				campaignLists.add(pdListState);
			}
			// As in addListsToCampaign, every assigned list is renumbered 1..n, including the ones
			// not named in the request.
			int priority = 1;
			for (PDListStateValue pdListState : campaignLists)
			{
				pdListState.setPriority(priority++);
				lDBCampaign.updatePDListState(pdListState);
			}
			saveCampaign(lDBCampaign);

		} catch(Exception ex)
		{
			throw TransitException.wrap( ex );
		} finally
		{
			helper.unlockObject(campaignLock);
		}
	}

	@Override
	@Permissions( { 72, 64 } )
	public synchronized void addDispositionsToCampaign(String pCampaignName, Collection<String> pDispositions, Boolean isSkipPreviewDisposition)
			throws IncorrectArgumentException, ConcurrentModificationException, CampaignNotFoundException,
			WrongCampaignTypeException, DispositionNotFoundException, DispositionAlreadyAssignedException, MissedArgumentException,
			ServerException, AccessDisallowedException, DispositionNotAllowedException, WrongDialingModeException
	{
		// check ACLs
		helper.checkAccess();

		// argumnets checking
		validateArgument(pCampaignName, "campaignName", false);
		validateArgument(pDispositions, "dispositions", false);

		// A null flag is treated as a request for normal, non-skip dispositions.
		if (isSkipPreviewDisposition == null)
		{
			isSkipPreviewDisposition = false;
		}

		// saving into DB
		ObjectLockRef campaignLock = helper.lockCampaignOld(pCampaignName);
		try
		{
			PDCampaignValue lDBCampaign = helper.getCampaign(pCampaignName);

			// For non-outbound campaigns this stays empty, so any system disposition (negative id)
			// is rejected for them.
			List<Long> allowedSystemDispositions = Collections.emptyList();

			if (!CampaignType.isOutbound(lDBCampaign.getFlags()))
			{
				if (isSkipPreviewDisposition)
				{
					throw new WrongCampaignTypeException(pCampaignName, CampaignType.OUTBOUND, CampaignType
							.flagsToType(Long.valueOf(lDBCampaign.getFlags())));
				}
			} else
			{
				if (isSkipPreviewDisposition && CampaignAttributes.DialingMode.getDialingMode(lDBCampaign.getFlags()) != CampaignAttributes.DialingMode.PREVIEW)
				{
					throw new WrongDialingModeException(pCampaignName, CampaignAttributes.DialingMode.getDialingMode(
							lDBCampaign.getFlags()), CampaignAttributes.DialingMode.PREVIEW);
				}

				allowedSystemDispositions = SystemDispositionAttributes.DEFAULT_ALLOWED_DISPOSITIONS_FOR_PREVIEW_CALL;

				// Skip-preview dispositions use their own allowed set in place of the preview set,
				// not in addition to it.
				if (isSkipPreviewDisposition)
				{
					allowedSystemDispositions = SystemDispositionAttributes.DEFAULT_ALLOWED_DISPOSITIONS_FOR_SKIP_PREVIEW_TASK;
				}
			}

			// Every disposition added in this call gets the same flags, which are derived from the
			// skip-preview choice.
			long flags = Disposition.getDefaultFlags(isSkipPreviewDisposition);

			Set<Long> campaignDispositions = new HashSet<Long>();

			for (PDCampaignDispositionAttributeValue pdDisposition : lDBCampaign
					.getPDCampaignDispositionAttributes())
			{
				if (pdDisposition == null)
					throw ServerExceptionFactory.internalFault(CommonUtils.formatString("Campaign \"%s\" contains null disposition",
							pCampaignName));

				campaignDispositions.add(pdDisposition.getId());
			}

			for (String d : pDispositions)
			{
				Long did = null;
				try
				{
					did = helper.getDispositionId(d);
				} catch (com.syratec.ws.exceptions.ObjectNotFoundException e)
				{
					throw new DispositionNotFoundException(d);
				}

				// Re-adding an assigned disposition fails the whole call. Nothing is saved,
				// because saveCampaign runs only after the loop.
				if (campaignDispositions.contains(did))
				{
					throw new DispositionAlreadyAssignedException(pCampaignName, d);
				}

				// system dispositions have negative ids
				if (did < 0L && !allowedSystemDispositions.contains(did))
				{
					throw new DispositionNotAllowedException(d);
				}

				PDCampaignDispositionAttributeValue disposition = new PDCampaignDispositionAttributeValue(lDBCampaign.getId(),
						did, flags);
				lDBCampaign.addPDCampaignDispositionAttribute(disposition);
			}

			saveCampaign(lDBCampaign);

		} catch(Exception ex)
		{
			throw TransitException.wrap( ex );
		} finally
		{
			helper.unlockObject(campaignLock);
		}
	}

}
