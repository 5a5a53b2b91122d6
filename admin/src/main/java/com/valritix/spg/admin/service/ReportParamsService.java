package com.valritix.spg.admin.service;

import com.valritix.spg.admin.model.ui.UiReportParam;
import com.valritix.spg.dbaccess.dao.report.RpRepParametersDao;
import com.valritix.spg.dbaccess.dao.report.RpRprTypesDao;
import com.valritix.spg.dbaccess.model.report.RpRepParameters;

import java.util.ArrayList;
import java.util.List;

import org.dozer.Mapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StringUtils;

@Component
public class ReportParamsService {

    @Autowired
    private RpRprTypesDao rpRprTypesDao;

    @Autowired
    private RpRepParametersDao rpRepParametersDao;

    @Autowired
    private Mapper mapper;

    /**
     * Возвращает список параметров отчёта
     *
     * @param reportGuid GUID отчёта
     * @return список параметров; пустой, если GUID не задан
     */
    @Transactional(readOnly = true)
    public List<UiReportParam> getReportParams(String reportGuid) {
        // A null, empty or whitespace-only GUID returns an empty list without querying the DAO.
        if (StringUtils.hasText(reportGuid)) {
            List<RpRepParameters> paramsEntities = rpRepParametersDao.retrieveByReportGuid(reportGuid);
            List<UiReportParam> paramsUiModel = new ArrayList<>();
            for (RpRepParameters paramEntity : paramsEntities) {
                paramsUiModel.add(mapper.map(paramEntity, UiReportParam.class));
            }
            return paramsUiModel;
        } else {
            return new ArrayList<>(0);
        }
    }

    /**
     * Возвращает параметр отчёта по GUID
     */
    @Transactional(readOnly = true)
    public UiReportParam getByGuid(final String guid) {
        // A blank GUID and an unknown GUID both yield null, so callers cannot tell them apart.
        if (!StringUtils.hasText(guid)) {
            return null;
        }
        RpRepParameters reportParam = rpRepParametersDao.getById(guid);
        return ((reportParam != null) ? (mapper.map(reportParam, UiReportParam.class)) : null);
    }

    /**
     * Удаление параметра отчёта
     *
     * @param guid GUID параметра
     */
    @Transactional(rollbackFor = Exception.class)
    public void delete(final String guid) {
        // A blank GUID is ignored silently and nothing is deleted.
        if (StringUtils.hasText(guid)) {
            rpRepParametersDao.delete(guid);
        }
    }

    /**
     * Сохранение нового параметра отчёта
     *
     * @param reportParam данные по параметру
     */
    @Transactional(rollbackFor = Exception.class)
    public void save(final UiReportParam reportParam) {
        if (reportParam != null) {
            RpRepParameters rpRepParamsEntity = new RpRepParameters();
            // The new entity gets its own GUID here, before the UI fields are merged in by the
            // "mergeReportParam" mapping.
            rpRepParamsEntity.assignGuid();
            mapper.map(reportParam, rpRepParamsEntity, "mergeReportParam");
            // The type is looked up by the GUID from getReportParamType after mapping. It
            // overrides whatever the mapping left in that association.
            rpRepParamsEntity.setRpRprTypes(rpRprTypesDao.getById(reportParam.getReportParamType()));
            rpRepParametersDao.save(rpRepParamsEntity);
        }
    }


    /**
     * Обновление параметра отчёта
     *
     * @param reportParam данные по параметру
     */
    @Transactional(rollbackFor = Exception.class)
    public void update(final UiReportParam reportParam) {
        if (reportParam != null) {
            // The mapping merges into the loaded entity, so fields that "mergeReportParam" does
            // not cover keep their stored values.
            final RpRepParameters rpRepParamsEntity = rpRepParametersDao.getById(reportParam.getGuid());
            mapper.map(reportParam, rpRepParamsEntity, "mergeReportParam");
            rpRepParamsEntity.setRpRprTypes(rpRprTypesDao.getById(reportParam.getReportParamType()));
            rpRepParametersDao.update(rpRepParamsEntity);
        }
    }

    /**
     * Проверяет, что у отчёта нет параметра с переданным именем
     *
     * @param reportGuid GUID отчета
     * @param paramName  название параметра
     * @return флаг уникальности параметра
     */
    @Transactional(readOnly = true)
    public boolean isParamNameUnique(final String reportGuid, final String paramName) {
        // True when the report has no parameter with this name.
        return (rpRepParametersDao.getByReportGuidAndName(reportGuid, paramName) == null);
    }

    /**
     * Проверка того, что переданный параметр уникален с точностью до GUID.
     *
     * @param reportGuid GUID отчета, к которому привязан параметр
     * @param paramName  название параметра
     * @param guid       GUID исключения
     * @return флаг уникальности
     */
    @Transactional(readOnly = true)
    public boolean isParamNameUnique(final String reportGuid, final String paramName, final String guid) {
        // The name comparison below uses String.equals, so a rename that differs only in letter
        // case still goes on to the lookup among the report's parameters.
        RpRepParameters reportParam = rpRepParametersDao.getById(guid);
        // если имя параметра не изменяется или такого параметра просто нет,
        // то сразу считаем что параметр уникальный.
        if (reportParam == null || reportParam.getName().equals(paramName)) {
            return true;
        }
        // иначе проверяем только параметры с именем paramName
        return (rpRepParametersDao.getByReportGuidAndName(reportGuid, paramName) == null);
    }


}
