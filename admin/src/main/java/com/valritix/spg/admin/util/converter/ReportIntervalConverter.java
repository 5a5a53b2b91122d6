/*
 * Dozer custom converter that maps a report's interval parameters between the persistent
 * RpRepParameters and the UI-side UiReportParam. Only the interval date and interval number types
 * are handled; for any other type both directions return the destination untouched. Toward the UI,
 * the two stored intervals become a first and second UiReportParamInterval ordered by sequence
 * number; back from the UI, those two are merged into the entity's interval collection by sequence
 * 1 and 2.
 */
package com.valritix.spg.admin.util.converter;

import com.valritix.spg.admin.model.ui.UiReportParam;
import com.valritix.spg.admin.model.ui.UiReportParamInterval;
import com.valritix.spg.dbaccess.model.report.RpRepParameters;
import com.valritix.spg.dbaccess.model.report.RpRprInterval;
import com.valritix.spg.dbaccess.model.report.RpRprIntervalId;
import com.valritix.spg.dbaccess.model.report.RpRprTypes;

import java.util.Iterator;

import org.dozer.DozerConverter;
import org.springframework.util.StringUtils;

public class ReportIntervalConverter extends DozerConverter<RpRepParameters, UiReportParam> {

	public ReportIntervalConverter() {
		super(RpRepParameters.class, UiReportParam.class);
	}

	@Override
	public UiReportParam convertTo(RpRepParameters source, UiReportParam destination) {
		// Conversion needs exactly two stored intervals; with one or three, the UI object gets no
		// first or second param.
		if(source != null && 
			(RpRprTypes.INTERVAL_DATE_TYPE.equals(source.getRpRprTypes().getCode()) || RpRprTypes.INTERVAL_NUMBER_TYPE.equals(source.getRpRprTypes().getCode()))
			&& source.getRpRprIntervals().size() == 2){
			Iterator<RpRprInterval> iterator = source.getRpRprIntervals().iterator();
			RpRprInterval first = iterator.next();
			RpRprInterval second = iterator.next();
			// The collection's order is not relied on: if the first item returned has sequence 1
			// it becomes the first param, otherwise the pair is swapped, so items met as sequence
			// 2 then 1 still map sequence 1 to first.
			if(first.getId().getSeqNumber() == 1){
				convertIntervals(destination, first, second);
			} else {
				convertIntervals(destination, second, first);
			}
		}
		return destination;
	}

	private void convertIntervals(UiReportParam destination, RpRprInterval first, RpRprInterval second) {
		// The UI intervals are built with 1 and 2 for the first and second slot, whatever the
		// stored sequence values are.
		UiReportParamInterval firstUiInterval = new UiReportParamInterval((byte) 1);
		firstUiInterval.setDescription(first.getDescription());
		firstUiInterval.setGuid(first.getId().getRprGuid());
		firstUiInterval.setName(first.getId().getName());
		firstUiInterval.setLabel(first.getLabel());
		destination.setFirstParam(firstUiInterval);
		UiReportParamInterval secondUiInterval = new UiReportParamInterval((byte) 2);
		secondUiInterval.setDescription(second.getDescription());
		secondUiInterval.setGuid(second.getId().getRprGuid());
		secondUiInterval.setName(second.getId().getName());
		secondUiInterval.setLabel(second.getLabel());
		destination.setSecondParam(secondUiInterval);
	}

	@Override
	public RpRepParameters convertFrom(UiReportParam source, RpRepParameters destination) {
		if(source != null && 
			(RpRprTypes.INTERVAL_DATE_TYPE.equals(source.getReportParamType()) || RpRprTypes.INTERVAL_NUMBER_TYPE.equals(source.getReportParamType()))){
			// Для первого параметра
			UiReportParamInterval firstUiInterval = source.getFirstParam();
			// Existing intervals are looked up by sequence, not by position, so the stored row for
			// sequence 1 is reused only while its name still matches.
			RpRprInterval firstInterval = destination.getIntervalBySequence((byte) 1);
			// первого параметра может не быть , либо он может изменить свое имя.
			// в этом случае удаляем его и создаем новый
			if(firstInterval != null && !firstInterval.getId().getName().equals(firstUiInterval.getName())){
				destination.getRpRprIntervals().remove(firstInterval);
				firstInterval = null;
			}
			if(firstInterval == null){
				firstInterval = new RpRprInterval();
				firstInterval.setRpRepParameters(destination);
				destination.getRpRprIntervals().add(firstInterval);
			}
			firstInterval.setDescription(firstUiInterval.getDescription());
			firstInterval.setLabel(firstUiInterval.getLabel());
			// A newly created interval has no id yet, so a fresh one is built; an existing guid is
			// kept, and only an empty one is filled from the parent parameter's guid.
			RpRprIntervalId firstIntervalId = firstInterval.getId() == null ? new RpRprIntervalId() : firstInterval.getId();
			if(!StringUtils.hasText(firstIntervalId.getRprGuid())){
				firstIntervalId.setRprGuid(destination.getGuid());
			}
			firstIntervalId.setName(firstUiInterval.getName());
			firstIntervalId.setSeqNumber(firstUiInterval.getSequence());
			firstInterval.setId(firstIntervalId);
			// Для второго параметра
			UiReportParamInterval secondUiInterval = source.getSecondParam();
			// Same reconciliation as for sequence 1: a name change, for example "from" to "start",
			// removes the old row and adds a new one under the new name.
			RpRprInterval secondInterval = destination.getIntervalBySequence((byte) 2);
			// второго параметра может не быть , либо он может изменить свое имя.
			// в этом случае удаляем его и создаем новый
			if(secondInterval != null && !secondInterval.getId().getName().equals(secondUiInterval.getName())){
				destination.getRpRprIntervals().remove(secondInterval);
				secondInterval = null;
			}
			if(secondInterval == null){
				secondInterval = new RpRprInterval();
				secondInterval.setRpRepParameters(destination);
				destination.getRpRprIntervals().add(secondInterval);
			}
			secondInterval.setDescription(secondUiInterval.getDescription());
			secondInterval.setLabel(secondUiInterval.getLabel());
			RpRprIntervalId secondIntervalId = secondInterval.getId() == null ? new RpRprIntervalId() : secondInterval.getId();
			if(!StringUtils.hasText(secondIntervalId.getRprGuid())){
				secondIntervalId.setRprGuid(destination.getGuid());
			}
			secondIntervalId.setName(secondUiInterval.getName());
			secondIntervalId.setSeqNumber(secondUiInterval.getSequence());
			secondInterval.setId(secondIntervalId);
		}
		return destination;
	}
}
