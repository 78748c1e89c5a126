package genericcrud.persistence.dao;

import java.lang.reflect.ParameterizedType;
import java.util.List;
import java.util.function.Function;

import javax.persistence.criteria.CriteriaQuery;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.Transaction;
import org.hibernate.criterion.Example;

/**
 * Implementação de CrudDao sobre o Hibernate. Uma subclasse concreta deve estender esta classe
 * diretamente com o tipo da entidade (XDao extends GenericCrudDao<X>), pois a classe da entidade
 * vem desse argumento de tipo. Cada operação abre e fecha a sua própria sessão e transação.
 */
@SuppressWarnings({ "unchecked", "deprecation" })
public abstract class GenericCrudDao<E> implements CrudDao<E> {

	private final Class<E> entityClass = (Class<E>) ((ParameterizedType) getClass()
			.getGenericSuperclass()).getActualTypeArguments()[0];

	private SessionFactory sessionFactory;

	public void setSessionFactory(SessionFactory sessionFactory) {
		this.sessionFactory = sessionFactory;
	}

	public E salvar(E entity) {
		return executar(session -> {
			session.save(entity);
			return entity;
		});
	}

	public void excluir(E entity) {
		executar(session -> {
			session.delete(entity);
			return null;
		});
	}

	public void excluirTodos(List<E> entities) {
		executar(session -> {
			for (E e : entities) {
				session.delete(e);
			}
			return null;
		});
	}

	public E editar(E entity) {
		return executar(session -> (E) session.merge(entity));
	}

	public E recarregar(E entity) {
		return executar(session -> {
			session.refresh(entity);
			return entity;
		});
	}

	public List<E> buscarPorExemplo(E example) {
		return executar(session -> session.createCriteria(entityClass).add(Example.create(example)).list());
	}

	public List<E> listar() {
		return executar(session -> {
			CriteriaQuery<E> query = session.getCriteriaBuilder().createQuery(entityClass);
			query.from(entityClass);
			return session.createQuery(query).list();
		});
	}

	/**
	 * Executa a operação em uma sessão e transação próprias, desfazendo a transação em caso de
	 * erro.
	 * 
	 * @param operacao
	 *            Operação a ser executada na sessão
	 * @return O resultado da operação
	 */
	private <T> T executar(Function<Session, T> operacao) {
		try (Session session = sessionFactory.openSession()) {
			Transaction transaction = session.beginTransaction();
			try {
				T resultado = operacao.apply(session);
				transaction.commit();
				return resultado;
			} catch (RuntimeException e) {
				transaction.rollback();
				throw e;
			}
		}
	}

}
