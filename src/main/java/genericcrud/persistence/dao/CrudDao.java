package genericcrud.persistence.dao;

import java.util.List;

/**
 * Persistence operations for one entity type E. salvar and editar return an instance, which
 * callers may use in place of the one they passed in.
 */
public interface CrudDao<E> {

	/**
	 * Salva e devolve a instância passada.
	 * 
	 * @param entity
	 *            Instância a ser salva
	 * @return A instância salva
	 */
	public E salvar(E entity);

	/**
	 * Remove a entidade.
	 * 
	 * @param entity
	 *            Entidade a ser removida
	 */
	public void excluir(E entity);

	/**
	 * Remove todas as entidades.
	 * 
	 * @param entities
	 *            Entidades a serem removidas
	 */
	public void excluirTodos(List<E> entities);

	/**
	 * Atualiza a entidade no banco de dados.
	 * 
	 * @param entity
	 *            Entidade a se atualizada
	 * @return A entidade atualizada
	 */
	public E editar(E entity);

	/**
	 * Recarrega o objeto
	 * 
	 * @param entity
	 *            Objeto a ser recarregado
	 * @return A entidade recarregada
	 */

	public E recarregar(E entity);

	/**
	 * Recupera as entidades com base em um exemplo.
	 * 
	 * @param example
	 *            Instância de exemplo
	 * @return List.<E> Lista de instâncias recuperadas do exemplo
	 */
	public List<E> buscarPorExemplo(E example);

	/**
	 * 
	 * Recupera todas as entidades
	 * 
	 * @return List.<E> Lista de todas as instâncias
	 */
	public List<E> listar();

}
