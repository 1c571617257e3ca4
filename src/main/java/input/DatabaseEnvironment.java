/*
 * Loads a MyBatis configuration from the classpath for one named environment, checks that its
 * database answers, and opens sessions wrapped in a caller-chosen DatabaseSession subtype.
 * initialize must run before isValid or openSession, since both read the SqlSessionFactory it
 * builds. That factory is kept and reused for every later session, while the constructor only
 * stores the resource name and the wrapping function.
 */
package input;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.function.Function;

import org.apache.ibatis.io.Resources;
import org.apache.ibatis.mapping.Environment;
import org.apache.ibatis.session.ExecutorType;
import org.apache.ibatis.session.SqlSession;
import org.apache.ibatis.session.SqlSessionFactory;
import org.apache.ibatis.session.SqlSessionFactoryBuilder;

/**
 * A named environment of a MyBatis configuration file on the classpath.
 */
public class DatabaseEnvironment<T extends DatabaseSession> {

    /**
     * Seconds that Connection.isValid may wait for the database to answer before the check counts
     * as failed.
     */
    private static final int VALIDATION_TIMEOUT_SECONDS = 5;

    private final String configResource;
    /**
     * Turns each raw SqlSession into the typed session that openSession returns, for example
     * NoteSession::new.
     */
    private final Function<SqlSession, T> sessionFactory;
    private SqlSessionFactory sqlSessionFactory;

    public DatabaseEnvironment(String configResource, Function<SqlSession, T> sessionFactory) {
        this.configResource = configResource;
        this.sessionFactory = sessionFactory;
    }

    public void initialize(String name) throws IOException {
        try (InputStream inputStream = Resources.getResourceAsStream(configResource)) {
            // The name picks the environment element inside the configuration, and the stream is
            // closed once the factory is built.
            sqlSessionFactory = new SqlSessionFactoryBuilder().build(inputStream, name);
        }
    }

    /**
     * False when the configuration has no environment of that name or no valid connection opens.
     */
    public boolean isValid() {
        Environment environment = sqlSessionFactory.getConfiguration().getEnvironment();
        if (environment == null) return false;
        // The test connection is closed whatever the outcome, and a failure to connect becomes
        // false instead of an exception.
        try (Connection connection = environment.getDataSource().getConnection()) {
            return connection.isValid(VALIDATION_TIMEOUT_SECONDS);
        } catch (SQLException e) {
            return false;
        }
    }

    public T openSession(ExecutorType executorType) {
        // Each call opens a new SqlSession, and the caller owns the returned session and must
        // close it.
        return sessionFactory.apply(sqlSessionFactory.openSession(executorType));
    }
}
