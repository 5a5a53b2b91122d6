package com.valritix.spg.dbaccess;

import javax.persistence.metamodel.EntityType;
import javax.sql.DataSource;

import org.hibernate.SessionFactory;
import org.hibernate.cfg.AvailableSettings;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.orm.hibernate5.LocalSessionFactoryBuilder;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.transaction.annotation.Transactional;

/**
 * The mappings against the seeded database (setup-db.sh), in a transaction that is rolled back. Catches a
 * mapping of an entity or column that no program's test reads.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:spg-dbaccess.xml")
@Transactional
public class SchemaTest {

    @Autowired
    private SessionFactory sessionFactory;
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
        // Only building this factory checks the schema, so it is closed at once.
        validated.close();
        // Loads up to 100 seeded rows of every entity through the context's factory. A column
        // whose stored values cannot be read into the mapped type fails the test.
        for (EntityType<?> type : sessionFactory.getMetamodel().getEntities()) {
            sessionFactory.getCurrentSession().createQuery("from " + type.getName()).setMaxResults(100).list();
        }
    }
}
