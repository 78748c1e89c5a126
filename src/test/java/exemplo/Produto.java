package exemplo;

import genericcrud.data.entity.Entity;

import javax.persistence.GeneratedValue;
import javax.persistence.Id;

/**
 * Entidade do exemplo: no combo, o id é o valor e o nome é o texto.
 */
@javax.persistence.Entity
public class Produto implements Entity {

	@Id
	@GeneratedValue
	private int id;

	private String nome;

	public Produto() {
	}

	public Produto(String nome) {
		this.nome = nome;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public int getValue() {
		return id;
	}

	public String getLabel() {
		return nome;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Produto && ((Produto) o).id == id;
	}

	@Override
	public int hashCode() {
		return id;
	}

	@Override
	public String toString() {
		return id + " " + nome;
	}

}
