/*
 * Checks, against an in-memory MyBatis configuration, the two ways a DAO can be built. Built from
 * a SqlSessionFactory, each call opens and commits its own session. Built from a given SqlSession,
 * calls share that session's transaction. A session opened with the BATCH executor is expected to
 * be refused.
 */
package dao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.InputStream;

import org.apache.ibatis.io.Resources;
import org.apache.ibatis.session.ExecutorType;
import org.apache.ibatis.session.SqlSession;
import org.apache.ibatis.session.SqlSessionFactory;
import org.apache.ibatis.session.SqlSessionFactoryBuilder;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import example.NoteDAO;

class AbstractDAOTest {

    /**
     * Built once for all tests from mybatis-memory.xml, using its default environment because no
     * name is given.
     */
    private static SqlSessionFactory sqlSessionFactory;

    @BeforeAll
    static void buildFactory() throws Exception {
        try (InputStream inputStream = Resources.getResourceAsStream("mybatis-memory.xml")) {
            sqlSessionFactory = new SqlSessionFactoryBuilder().build(inputStream);
        }
    }

    private static int committedCount() {
        // A factory-built DAO reads in a fresh session, so it sees only committed rows.
        return new NoteDAO(sqlSessionFactory).count();
    }

    @Test
    void autoCommitOpensItsOwnCommittingSession() {
        int before = committedCount();
        new NoteDAO(sqlSessionFactory).insert("auto");
        assertEquals(before + 1, committedCount());
    }

    @Test
    void transactionRunsInTheGivenSession() {
        int before = committedCount();
        try (SqlSession sqlSession = sqlSessionFactory.openSession()) {
            NoteDAO dao = new NoteDAO(sqlSession);
            dao.insert("in transaction");
            assertEquals(before + 1, dao.count());
            // Inside the session the uncommitted insert is visible, but a separate session still
            // sees the old count.
            assertEquals(before, committedCount());
            // A forced rollback discards the insert, so the count after the block equals the
            // original one.
            sqlSession.rollback(true);
        }
        assertEquals(before, committedCount());
    }

    @Test
    void batchExecutorIsRefused() {
        try (SqlSession sqlSession = sqlSessionFactory.openSession(ExecutorType.BATCH)) {
            // A DAO given a BATCH session is expected to throw IllegalArgumentException.
            assertThrows(IllegalArgumentException.class, () -> new NoteDAO(sqlSession).count());
        }
    }
}
