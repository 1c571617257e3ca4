package input;

import org.apache.ibatis.session.SqlSession;

/**
 * Wraps one SqlSession; subclasses add the DAOs that run inside it.
 */
public class DatabaseSession implements AutoCloseable {

    private final SqlSession sqlSession;

    public DatabaseSession(SqlSession sqlSession) {
        this.sqlSession = sqlSession;
    }

    public SqlSession getSqlSession() {
        return sqlSession;
    }

    /**
     * Forced, so that the outcome does not depend on whether MyBatis saw a change.
     */
    public void commit() {
        sqlSession.commit(true);
    }

    /**
     * Forced like commit, so uncommitted work is discarded whether or not MyBatis saw a change.
     */
    public void rollback() {
        sqlSession.rollback(true);
    }

    @Override
    public void close() {
        sqlSession.close();
    }
}
