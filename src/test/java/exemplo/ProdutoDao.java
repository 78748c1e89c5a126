/*
 * Extends GenericCrudDao directly, so Produto is read as the entity class.
 */
package exemplo;

import genericcrud.persistence.dao.GenericCrudDao;

public class ProdutoDao extends GenericCrudDao<Produto> {
}
