package com.valritix.spg.dbaccess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.persistence.metamodel.EntityType;
import javax.sql.DataSource;

import org.hibernate.SessionFactory;
import org.hibernate.cfg.AvailableSettings;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.orm.hibernate5.LocalSessionFactoryBuilder;

import com.valritix.spg.dbaccess.model.Messages;
import com.valritix.spg.dbaccess.model.Partners;
import com.valritix.spg.dbaccess.model.SystemProperties;
import com.valritix.spg.dbaccess.model.TxStatuses;
import com.valritix.spg.dbaccess.model.Users;
import com.valritix.spg.dbaccess.model.report.RpRepErrors;

public class SchemaTest extends DaoTestSupport {

    @Autowired
    private DataSource dataSource;

    @Test
    public void mappingsMatchSchemaAndSeedRowsLoad() {
        // hbm2ddl validation fails the build of the factory on a missing table or column, or a
        // column whose type differs from the mapping.
        SessionFactory validated = new LocalSessionFactoryBuilder(dataSource)
                .scanPackages("com.valritix.spg.dbaccess.model")
                .setProperty(AvailableSettings.DIALECT, "org.hibernate.dialect.PostgreSQL95Dialect")
                .setProperty(AvailableSettings.HBM2DDL_AUTO, "validate")
                .buildSessionFactory();
        validated.close();
        for (EntityType<?> type : sessionFactory.getMetamodel().getEntities()) {
            session().createQuery("from " + type.getName()).setMaxResults(100).list();
        }
    }

    @Test
    public void seedHoldsWhatTheProgramsReadAtStart() throws Exception {
        Partners spg = session().get(Partners.class, "SPG");
        assertTrue(spg.isActive() && spg.isMerchant() && spg.getServiceEndpointUrl() != null);
        assertNotNull(session().get(TxStatuses.class, "POST"));
        int[][] messageRanges = {{0, 0}, {10004, 10011}, {20004, 20023}, {30004, 30012}, {40004, 40018},
                {50004, 50012}, {60004, 60012}, {90001, 90004}};
        for (int[] range : messageRanges) {
            for (int code = range[0]; code <= range[1]; code++) {
                assertNotNull("message " + code, session().get(Messages.class, code));
            }
        }
        for (int code : new int[] {20008, 20101, 20102, 20201, 20202, 20203, 20204, 20205, 90001, 90002, 90003}) {
            assertNotNull("report error " + code, session().get(RpRepErrors.class, code));
        }
        String[] properties = {"spg.merchant.ui.page.prefix.payment.start", "spg.merchant.ui.page.prefix.payment.status",
                "spg.rnip.transfer.message.type.sender.code", "spg.rnip.transfer.message.type.sender.name",
                "spg.rnip.transfer.message.type.recipient.code", "spg.rnip.transfer.message.type.recipient.name",
                "spg.rnip.transfer.message.type.type.code", "spg.rnip.transfer.message.type.status",
                "spg.rnip.transfer.message.type.exchange.type", "spg.rnip.import.sender.identifier",
                "spg.rnip.transfer.message.type.service.name", "spg.rnip.check.payment.on",
                "spg.merchant.service.check.signature.on", "spg.security.xmldsig.ws.client",
                "spg.merchant.service.validation.on", "spg.merchant.service.signature.out.on",
                "spg.report.service.check.signature.on", "spg.report.service.signature.out.on",
                "report.url.prefix", "report.directory.prefix", "spg.ui.acquirer.logos.directory.prefix",
                "spg.ui.acquirer.logos.url.prefix"};
        for (String code : properties) {
            assertNotNull(code, session().get(SystemProperties.class, code));
        }
        // The first administrator's password "admin", as an unsalted SHA-256 hex digest.
        byte[] digest = MessageDigest.getInstance("SHA-256").digest("admin".getBytes(StandardCharsets.UTF_8));
        assertEquals(String.format("%064x", new BigInteger(1, digest)), session().get(Users.class, ADMIN_GUID).getPassword());
    }
}
